/*
 * Click listener where mIndex picks the branch and mCTATarget is cast to the type that branch
 * needs. Index 0 dismisses a theme dialog, 1 opens a preferred-time picker, and any other value
 * drives audiobook playback. A target of the wrong type throws ClassCastException on click.
 */
package app.more

import android.net.Uri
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
    when(mIndex) {
      0 -> {
        val appThemeSettingDialog = mCTATarget as AppThemeSettingDialog
        appThemeSettingDialog.dialog?.dismiss()
      }
      1 -> {
        val goalFragment = mCTATarget as GoalFragment
        val preferredTime: HourMinutes = goalFragment.viewModel.goalsStore.getPreferredTime()
        // The picker opens in clock mode at the preferred time, titled and themed.
        val timePicker = MaterialTimePicker.Builder()
          .setHour(preferredTime.hour)
          .setMinute(preferredTime.minutes)
          .setTitleText(goalFragment.getString(R.string.select_preferred_time))
          .setTheme(R.style.MyTimePickerDark)
          .build()
        // ConfigClickListener with selector 2 handles confirming and DismissPickerListener handles
        // cancelling; both receive this picker.
        timePicker.addOnPositiveButtonClickListener(ConfigClickListener(2, goalFragment, timePicker))
        timePicker.addOnCancelListener(DismissPickerListener(timePicker))
        timePicker.show(goalFragment.childFragmentManager, "Timepicker")
      }
      else -> {
        val activity : R2AudiobookActivity = mCTATarget as R2AudiobookActivity
        val audioPlayer = activity.B()
        val player = audioPlayer.f
        if (player.isPlaying) {
          audioPlayer.a()
        } else {
          // With g set, start() runs only when h is also set, and only then is g cleared;
          // otherwise the tap leaves the player alone.
          if (audioPlayer.g) {
            if (audioPlayer.h) {
              player.start()
              audioPlayer.g = false
            }
          } else {
            // This is a fresh load from the href of entry i in c. audioPlayer is registered as the
            // prepared listener, so the end of the asynchronous prepare is reported to it rather
            // than handled here.
            player.reset()
            try {
              val url =
                Uri.parse(audioPlayer.c[audioPlayer.i].href).toString()
              player.setDataSource(url)
              player.setOnPreparedListener(audioPlayer)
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
          // activity.o runs on the main thread 100 ms later, except when the player was already
          // playing.
          Handler(activity.mainLooper).postDelayed(activity.o, 100L)
        }
        activity.F()
      }
    }
  }
}
