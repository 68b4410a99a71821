/*
 * Handles clicks for three unrelated screens, chosen by tag. Tag 0 reads the import-method radio
 * choice and either opens a storage-permission dialog or starts manual import. Tag 1 raises the
 * text-to-speech speed and saves it. Any other tag stores the reminder time picked in a
 * MaterialTimePicker, publishes it to the goal view model and reschedules the reminder.
 */
package app.bookshelf

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.timepicker.MaterialTimePicker
import `in`.ralmerio.ebookreader.bookshelf.BookshelfFragment
import `in`.ralmerio.ebookreader.model.HourMinutes
import `in`.ralmerio.ebookreader.drareTra.GoalFragment
import `in`.ralmerio.ereader.R
import com.google.gson.Gson
import app.settings.TtsController

/**
 * Picks the action by `tag`, with config and rootL cast per branch: 0 is Dialog and
 * BookshelfFragment, 1 is TtsController and TextView, anything else is GoalFragment and
 * MaterialTimePicker.
 */
class ConfigClickListener(
    val tag: Int,
    val config: Any,
    val rootL: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (tag) {
            0 -> {
                val config = config as Dialog
                val frag = rootL as BookshelfFragment
                val radioGroup: RadioGroup = config.findViewById(R.id.importBookSelector)
                val radioButton: View = radioGroup.findViewById(radioGroup.checkedRadioButtonId)
                // The checked button's position among the group's children picks the branch, so
                // the order of buttons in the layout decides which action runs.
                val whichOneChecked: Int = radioGroup.indexOfChild(radioButton)
                // Only indexes 0 and 1 act; any other index does nothing and leaves config open.
                when (whichOneChecked) {
                    0 -> {
                        val dialog = Dialog(frag.requireContext())
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.setCancelable(false)
                        dialog.setContentView(R.layout.manage_device_storage_permission_dialog)

                        dialog.window?.setBackgroundDrawable(
                            ColorDrawable(
                                ContextCompat.getColor(
                                    frag.requireContext(),
                                    R.color.surface
                                )
                            )
                        )
                        val yes: View = dialog.findViewById(R.id.yes_btn)
                        val no: View = dialog.findViewById(R.id.noBtn)
                        // Yes goes to DialogClickListener with tag 0; no uses MultiClickListener
                        // tag 0, which only dismisses this dialog.
                        yes.setOnClickListener(DialogClickListener(frag, dialog, 0))
                        no.setOnClickListener(MultiClickListener(dialog, 0))
                        // The flag is written as true before the dialog shows, whatever button the
                        // user later presses.
                        frag.preferenceStore.putBoolean("dialogCancelled", true)
                        dialog.show()
                        // The chooser closes only after the new permission dialog is shown, so one
                        // of the two dialogs is on screen throughout.
                        config.dismiss()
                    }
                    1 -> {
                        frag.importBooksManually()
                        config.dismiss()
                    }
                }
            }
            1 -> {
                val frag = config as TtsController
                val textView = rootL as TextView
                val increment: Float = 0.25f
                val speedLevels = frag.speed + increment
                // Each click adds 0.25 and is accepted up to 4.0: from 3.75 the speed becomes 4.0
                // and shows "4.0x", while from 4.0 the result 4.25 is rejected and nothing
                // changes.
                if (speedLevels <= 4.0f) {
                    frag.speed = speedLevels
                    textView.text = "${speedLevels}x"
                    // The label and the saved "tts_speed" change only together with the in-memory
                    // speed, so all three stay equal.
                    frag.preferences.edit().putFloat("tts_speed", speedLevels).apply()
                }
            }
            else -> {
                val view = config as GoalFragment
                val dialog = rootL as MaterialTimePicker

                // The time is saved and scheduled only while the fragment still has a context; the
                // text colour below is set either way.
                view.context?.let { context ->
                    val viewModel = view.viewModel
                    val minutes = HourMinutes(dialog.hour, dialog.minute)
                    val store = viewModel.preferences
                    // The time is stored as the JSON of HourMinutes under
                    // "drareTraRemindersTime".
                    val reminderTimeJson = Gson().toJson(minutes).toString()
                    val editor = store.sharedPreferences.edit()
                    editor.putString("drareTraRemindersTime", reminderTimeJson)
                    // commit writes synchronously, so the new time is already stored before the
                    // LiveData update and the rescheduling that follow.
                    editor.commit()
                    viewModel.reminderTime.postValue(minutes)
                    viewModel.reminders.scheduleReminder(context)
                    viewModel.analytics.logEvent("Reading Goal Reminder Time Changed")
                }
                // Colours the goal time text with link_color after any pick.
                view.binding.goalTimeText.setTextColor(
                    ContextCompat.getColor(view.requireContext(), R.color.link_color)
                )
            }
        }
    }
}
