/*
 * Single-method callback handed a non-null ViewModelScope when an action fires.
 */
package app.events;

import org.jetbrains.annotations.NotNull;

public interface ActionListener {
    void onAction(@NotNull ViewModelScope viewModelScope);

}
