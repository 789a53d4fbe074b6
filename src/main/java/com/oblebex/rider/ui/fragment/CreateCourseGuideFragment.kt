/*
 * Shows a two-step, full-screen guide overlay placed relative to an anchor view. The
 * show(fragmentManager, anchor) overload measures the gap between the anchor's bottom edge and the
 * bottom of the root view. That gap travels through the fragment arguments, and onCreateView
 * applies it as the guide image's bottom margin. The first tap on the image swaps to the second
 * picture, and the next tap dismisses the overlay.
 */
package com.oblebex.rider.ui.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.oblebex.rider.R
import com.oblebex.rider.databinding.FragmentCreateCourseGuideBinding
import com.oblebex.rider.extensions.debounce

class CreateCourseGuideFragment: DialogFragment() {

    private lateinit var binding: FragmentCreateCourseGuideBinding

    /**
     * Stays 1 while the first image is shown; the first accepted tap raises it to 2, and every tap
     * after that dismisses.
     */
    private var guideStep = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentCreateCourseGuideBinding.inflate(inflater)

        val anchorLocation = arguments?.getInt(KEY_ANCHOR_LOCATION) ?: 0

        val params = binding.imgGuide.layoutParams as? RelativeLayout.LayoutParams
        // Keeps the existing start margin, sets top and end to zero, and uses the anchor gap as
        // the bottom margin.
        params?.setMargins(params.marginStart, 0, 0, anchorLocation)
        binding.imgGuide.layoutParams = params

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.window?.let { window ->
                window.setBackgroundDrawable(ColorDrawable(bgColor))
                // A zero dim amount leaves only the translucent bgColor over the screen, and
                // MATCH_PARENT makes the window cover the whole screen.
                window.setDimAmount(0F)
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.imgGuide.setImageResource(R.drawable.crate_course_guide1)

        val onGuideClick = debounce(500L) { _: View ->
            if (guideStep == 1) {
                guideStep ++
                binding.imgGuide.setImageResource(R.drawable.crate_course_guide2)
            } else {
                dismiss()
            }
        }
        binding.imgGuide.setOnClickListener { onGuideClick(it) }
    }

    fun show(fragmentManager: FragmentManager, anchor: View) {
        val bundle = Bundle()
        val screenHeight = anchor.rootView.height
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        // Example: a root height of 2000 with the anchor's top at y 1500 and a height of 100 gives
        // a gap of 400 px below the anchor.
        val anchorLocation = screenHeight - location[1] - anchor.height

        bundle.putInt(KEY_ANCHOR_LOCATION, anchorLocation)
        arguments = bundle
        show(fragmentManager, null)
    }

    companion object {
        private const val KEY_ANCHOR_LOCATION = "key_anchor_location"
        val bgColor = Color.parseColor("#66302B23")
    }
}
