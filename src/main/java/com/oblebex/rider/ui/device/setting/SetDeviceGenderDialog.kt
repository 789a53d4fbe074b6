/*
 * Lets the user pick a device gender by tapping either the icon or the label, and keeps the choice
 * in the two icons' selected flags. setGender writes both flags together, so at most one is set.
 * getSelectedGender reads the flags back, and the confirm handler passes that value to the
 * callback and rethrows any failure.
 */
package com.oblebex.rider.ui.device.setting

import android.content.Context
import com.oblebex.rider.R
import com.oblebex.rider.data.model.Gender
import com.oblebex.rider.databinding.LayoutDeviceGenderSettingBinding
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.ui.dialog.setting.SettingActionDialog
import kotlinx.coroutines.CoroutineScope

class SetDeviceGenderDialog(
    context: Context,
    scope: CoroutineScope,
    private val initialGender: Gender?,
    private val onBtnConfirmClicked: suspend (newGender: Gender?) -> Result<Unit>
) : SettingActionDialog<LayoutDeviceGenderSettingBinding>(context, scope) {
    override fun initView() {
        super.initView()
        mBinding.tvTitle.text = ResUtil.getString(R.string.user_info_sex)
        setGender(initialGender)

        contentBinding.run {
            ivBoy.setOnClickListener(debounce(500L) {
                setGender(Gender.MALE)
            })
            tvBoy.setOnClickListener(debounce(500L) {
                setGender(Gender.MALE)
            })
            ivGirl.setOnClickListener(debounce(500L) {
                setGender(Gender.FEMALE)
            })
            tvGirl.setOnClickListener(debounce(500L) {
                setGender(Gender.FEMALE)
            })
        }
    }

    private fun setGender(gender: Gender?) {
        // Both flags come out false for null, because null == MALE is false and the female branch
        // falls back to false, so a null initial gender shows nothing selected.
        contentBinding.ivBoy.isSelected = gender.let {
            it == Gender.MALE
        }
        contentBinding.ivGirl.isSelected = gender?.let {
            it == Gender.FEMALE
        } ?: run { false }
    }

    private fun getSelectedGender(): Gender? {
        return when {
            // Male is checked first; null is returned when neither icon is selected.
            contentBinding.ivBoy.isSelected -> {
                Gender.MALE
            }
            contentBinding.ivGirl.isSelected -> {
                Gender.FEMALE
            }
            else -> {
                null
            }
        }
    }

    override suspend fun onBtnConfirmClicked() {
        // getOrThrow rethrows the callback's failure out of this method; a success returns
        // normally.
        onBtnConfirmClicked.invoke(getSelectedGender()).getOrThrow()
    }
}
