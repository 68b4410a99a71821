/*
 * Builds a DrareTraViewModel for Koin, taking every constructor argument from the scope by type
 * and ignoring the parameter holder.
 */
package app.di

import app.more.goals.DrareTraViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DrareTraViewModelFactory() : Function2<Scope, ParametersHolder, DrareTraViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): DrareTraViewModel {
       // Each invoke constructs a new view model, so every call yields a separate instance.
       return DrareTraViewModel(
            repository = p1.get(),
            preferences = p1.get(),
            goalsStore = p1.get(),
           analytics = p1.get(),
           reminders = p1.get()
        )
    }
    companion object {
        @JvmField
        val instance = DrareTraViewModelFactory()
    }
}
