/*
 * Shows a setting dialog where an integer is chosen on a RulerView, with an icon, a value text in
 * the config colour and a unit. initView fills these views from Config, lets the optional
 * configRulerView hook adjust the ruler, then sets the ruler's starting value and colour.
 * Scrolling updates the text, and confirm passes the ruler's current value to onConfirm.
 */
package com.oblebex.rider.ui.dialog.setting

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.oblebex.rider.databinding.DialogRulerSettingLayoutBinding
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.widget.RulerView
import kotlinx.coroutines.CoroutineScope

class RulerSettingDialog(
    context: Context,
    scope: CoroutineScope,
    private val initialConfig: Config,
    private val onConfirm: suspend (Int) -> Unit,
) : SettingActionDialog<DialogRulerSettingLayoutBinding>(context, scope) {


    override fun initView() {
        super.initView()
        mBinding.tvTitle.setText(initialConfig.title)
        contentBinding.apply {
            ivIcon.setImageResource(initialConfig.iconRes)
            val color = ResUtil.getColor(initialConfig.lightColor)
            tvValue.setTextColor(color)
            tvValue.setText(initialConfig.initialValue.toString())
            tvUnit.text = initialConfig.unit
            // The hook runs before currentValue is assigned, so the starting value is applied to
            // the ruler after its customization.
            initialConfig.configRulerView?.let { it(rulerView) }
            rulerView.currentValue = initialConfig.initialValue
            rulerView.centerScaleColor = color
            rulerView.onScaleChanged = {
                tvValue.text = it.toInt().toString()
            }
        }
    }

    override suspend fun onBtnConfirmClicked() {
        // The confirmed value is read from the ruler, not from the text in tvValue.
        onConfirm(contentBinding.rulerView.currentValue)
    }

    companion object {}

    data class Config(
        val title: String,
        val initialValue: Int,
        @DrawableRes val iconRes: Int,
        @ColorRes val lightColor: Int,
        val unit: String,
        val configRulerView: ((RulerView) -> Unit)? = null,
    )
}
