/*
 * Shows the stored reading goal as two-digit hour and minute fields and, on confirm, writes the
 * entered time back as seconds. Reads and writes go through the shared preferences held by the
 * activity-scoped view model, with 900 seconds used when no goal is stored. Cancel or a tap
 * outside closes the dialog without saving.
 */
package `in`.ralmerio.ebookreader.drareTra

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import app.more.goals.DrareTraViewModel
import `in`.ralmerio.ereader.R
import kotlin.math.max
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import `in`.ralmerio.ereader.databinding.CustomTimePickerBinding

/**
 * Edits the reading goal, kept in seconds under "drareTraDurationSeconds".
 */
class CustomTimePickerDialog: DialogFragment() {
    /**
     * Assigned in onCreateView, so reading it earlier throws.
     */
    internal lateinit var binding: CustomTimePickerBinding


    /**
     * Scoped to the host activity, so the dialog and activity share one DrareTraViewModel.
     */
    internal val viewModel: DrareTraViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = CustomTimePickerBinding.inflate(layoutInflater, container, false)

        binding.cancelBtn.setOnClickListener {
            dismiss()
        }

        val goalDuration = viewModel.preferences.sharedPreferences.getLong("drareTraDurationSeconds", 900L)

        // For 3900 seconds this gives "01" and the next line gives "05", since 3900 % 3600 = 300
        // and 300 / 60 = 5.
        val hour = "%02d".format(goalDuration / 3600)
        val min = "%02d".format((goalDuration % 3600) / 60)

        binding.textHour.setText(hour)
        binding.textMin.setText(min)

        // A transparent window background lets the inflated layout draw its own shape instead of
        // the default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.attributes?.run {
            windowAnimations = R.style.DialogAnimation
        }
        dialog?.window?.setGravity(Gravity.CENTER_VERTICAL)
        dialog?.setCanceledOnTouchOutside(true)

        dialog?.show()

        binding.confirmBtn.setOnClickListener {
            // A cleared field counts as zero.
            val hours = binding.textHour.text.toString().toIntOrNull() ?: 0
            val mins = binding.textMin.text.toString().toIntOrNull() ?: 0
            // minimum reading time duration is 5 mins
            val setInSeconds = max((hours * 3600 + mins * 60), 5 * 60)
            viewModel.preferences.sharedPreferences.apply {
                edit { putLong("drareTraDurationSeconds", setInSeconds.toLong()) }
            }

            dismiss()
        }

        return binding.root
    }

    companion object {
        const val NONE = 0
    }
}
