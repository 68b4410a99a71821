package app.more

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import app.bookshelf.ConfigClickListener
import app.draretra.DismissPickerListener
import com.google.android.material.timepicker.MaterialTimePicker
import `in`.ralmerio.ebookreader.model.HourMinutes
import `in`.ralmerio.ebookreader.more.AppThemeSettingDialog
import `in`.ralmerio.ebookreader.drareTra.GoalFragment
import `in`.ralmerio.ereader.R
import java.io.IOException
import org.readium.r2.navigator.audiobook.R2AudiobookActivity

// mIndex selects how mCTATarget is handled on click.
internal class ActionClickListener(
  val mCTATarget: Any,
  val mIndex: Int,
) : View.OnClickListener {

  override fun onClick(v: View?) {
    // Index 0 expects an AppThemeSettingDialog, 1 a GoalFragment, anything else an
    // R2AudiobookActivity; a mismatched target throws ClassCastException at the cast.
    when(mIndex) {
      0 -> {
        val appThemeSettingDialog = mCTATarget as AppThemeSettingDialog
        // The dialog is null-checked, so a click before it exists or after it is gone does
        // nothing.
        appThemeSettingDialog.dialog?.dismiss()
      }
      1 -> {
        val goalFragment = mCTATarget as GoalFragment
        val preferredTime: HourMinutes = goalFragment.viewModel.goalSettings.getPreferredTime()
        val builder = MaterialTimePicker.Builder()
        builder.c()
        builder.setHour(preferredTime.hour)
        builder.setMinute(preferredTime.minutes)
        builder.b = goalFragment.getString(R.string.select_preferred_time)
        builder.c = R.style.MyTimePickerDark
        val timePicker = MaterialTimePicker()
        // Arguments read by the time picker when it is created
        val bundle = Bundle()
        // Zero is never a valid resource id, so the title comes only from the text set on
        // builder.b.
        bundle.putParcelable("TIME_PICKER_TIME_MODEL", builder.a)
        bundle.putInt("TIME_PICKER_INPUT_MODE", 0)
        bundle.putInt("TIME_PICKER_TITLE_RES", 0)
        builder.b?.let { bundle.putCharSequence("TIME_PICKER_TITLE_TEXT", it) }
        bundle.putInt("TIME_PICKER_POSITIVE_BUTTON_TEXT_RES", 0)
        bundle.putInt("TIME_PICKER_NEGATIVE_BUTTON_TEXT_RES", 0)
        bundle.putInt("TIME_PICKER_OVERRIDE_THEME_RES_ID", builder.c)
        timePicker.arguments = bundle
        timePicker.c.add(ConfigClickListener(2, goalFragment, timePicker))
        timePicker.e.add(DismissPickerListener(timePicker))
        timePicker.show(goalFragment.childFragmentManager, "Timepicker")
      }
      else -> {
        val activity : R2AudiobookActivity = mCTATarget as R2AudiobookActivity
        val audioPlayer = activity.B()
        val player = audioPlayer.f
        // Playing pauses; a paused track resumes only when h is also set; otherwise the item at
        // index i is loaded afresh.
        if (player.isPlaying) {
          audioPlayer.a()
        } else {
          if (audioPlayer.g) {
            if (audioPlayer.h) {
              player.start()
              audioPlayer.g = false
            }
          } else {
            // MediaPlayer accepts setDataSource only in the idle state, which reset restores.
            player.reset()
            try {
              val url =
                Uri.parse(audioPlayer.c[audioPlayer.i].href).toString()
              player.setDataSource(url)
              player.setOnPreparedListener(audioPlayer)
              // Preparation returns at once; audioPlayer is notified through the prepared
              // listener.
              player.prepareAsync()
              audioPlayer.c(true)
            } catch (e: IllegalArgumentException) {
              e.printStackTrace()
            } catch (e: IllegalStateException) {
              e.printStackTrace()
            } catch (e: IOException) {
              e.printStackTrace()
            }
          }
          // Scheduled 100 ms later on the main thread whenever playback was not running, even
          // after a failed load.
          Handler(activity.mainLooper).postDelayed(activity.o, 100L)
        }
        activity.F()
      }
    }
  }
}
