/*
 * Presents a full-width dialog anchored to the bottom with two linked wheels: the first lists the
 * given provinces, and the second lists the cities of whichever province is selected. A shared
 * mutable city list backs the second wheel's adapter. Selecting a province refills that list and
 * re-attaches the adapter. Confirming hands the chosen province and city to the result listener
 * before dismissing.
 */
package com.oblebex.rider.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.contrarywind.view.WheelView
import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.databinding.DialogCityPickBinding
import com.oblebex.rider.entity.City
import com.oblebex.rider.entity.Province
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.utils.ScreenUtil
import com.oblebex.rider.R
import com.contrarywind.adapter.WheelAdapter
import org.json.JSONArray
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class CityPickDialog(
    context: Context,
    private val provinceList: List<Province>,
    private var resultListener: (Province, City) -> Unit
) : BaseDialog<DialogCityPickBinding>(
    context,
    width = ScreenUtil.getScreenWidth(context),
    height = ViewGroup.LayoutParams.WRAP_CONTENT,
    gravity = Gravity.BOTTOM,
    animRes = R.style.SlideAnimation
) {

    /**
     * Backing store for the city wheel's adapter; it is cleared and refilled on each province
     * change, so the adapter reads the currently selected province's cities.
     */
    private val cityList = ArrayList<City>()

    private fun getJson(context: Context, fileName: String): String {
        val stringBuilder = StringBuilder()
        try {
            var bf = BufferedReader(
                InputStreamReader(
                    context.assets.open(fileName)
                )
            )
            var line: String
            while (true) {
                line = bf.readLine() ?: break
                stringBuilder.append(line)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return stringBuilder.toString()
    }

    /**
     * Gives both wheels the same non-cyclic, three-row look, with centered text in color_1D2529,
     * outer text in font_gray, and a white wrap-style divider.
     */
    private fun initWheelStyle(wheel: WheelView) {
        wheel.setCyclic(false)
        wheel.setItemsVisibleCount(3)
        wheel.setTextColorCenter(context.resources.getColor(R.color.color_1D2529))
        wheel.setTextSize(20F)
        wheel.setTextColorOut(context.resources.getColor(R.color.font_gray))
        wheel.setDividerType(WheelView.DividerType.WRAP)
        wheel.setDividerColor(context.resources.getColor(R.color.white))
    }

    private fun parseData(result: String): ArrayList<ProvinceBean> {
        val detail = ArrayList<ProvinceBean>()
        try {
            val data = JSONArray(result)
            val gson = Gson()
            for (i in 0 until data.length()) {
                val entity = gson.fromJson(data.optJSONObject(i).toString(), ProvinceBean::class.java)
                detail.add(entity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return detail
    }

    override fun initView() {
        super.initView()

        initWheelStyle(mBinding.wheelOne)
        initWheelStyle(mBinding.wheelTwo)

        // Out-of-range indexes yield an empty string, and indexOf falls back to 0 when no area
        // name matches, so a lookup returns a value instead of throwing.
        val proAdapter = object : WheelAdapter<String> {
            override fun getItemsCount(): Int {
                return provinceList.size
            }

            override fun getItem(index: Int): String {
                return if (index >= 0 && index < provinceList.size) provinceList[index].areaName else ""
            }

            override fun indexOf(o: String): Int {
                provinceList.forEachIndexed { index, province ->
                    if (o == province.areaName) {
                        return index
                    }
                }

                return 0
            }
        }
        mBinding.wheelOne.adapter = proAdapter
        mBinding.wheelOne.currentItem = 0

        // Requires a non-empty provinceList; the first province's children seed the city wheel to
        // match the initial selection at index 0.
        cityList.addAll(provinceList[0].children)

        // Reads cityList directly rather than a copy, so refilling the list changes what this
        // adapter returns.
        val cityAdapter = object : WheelAdapter<String> {
            override fun getItemsCount(): Int {
                return cityList.size
            }

            override fun getItem(index: Int): String {
                return if (index >= 0 && index < cityList.size) cityList[index].areaName else ""
            }

            override fun indexOf(o: String): Int {
                cityList.forEachIndexed { index, city ->
                    if (o == city.areaName) {
                        return index
                    }
                }

                return 0
            }
        }

        mBinding.wheelTwo.adapter = cityAdapter
        mBinding.wheelTwo.currentItem = 0

        // The same adapter is reassigned so the wheel picks up the refilled list. Resetting to
        // index 0 keeps the selection in range: if index 8 was chosen and the new province has 3
        // cities, keeping 8 would send the confirm lookup past the end of cityList.
        mBinding.wheelOne.setOnItemSelectedListener {
            cityList.clear()
            cityList.addAll(provinceList[it].children)
            mBinding.wheelTwo.adapter = cityAdapter
            mBinding.wheelTwo.currentItem = 0
        }

        mBinding.tvCancel.setOnClickListener(debounce(500L) { dismiss() })

        // Both selections are read from the wheels' current indexes at tap time, so the selected
        // province must have at least one child for the city lookup to succeed.
        mBinding.tvComplete.setOnClickListener(debounce(500L) {
            resultListener(
                provinceList[mBinding.wheelOne.currentItem],
                cityList[mBinding.wheelTwo.currentItem]
            )
            dismiss()
        })
    }


    class ProvinceBean {
        var name: String = ""
        var city: List<CityBean>? = null

        override fun toString(): String {
            return name
        }
    }


    class CityBean {
        var name: String = ""
        var area: List<String>? = null

        override fun toString(): String {
            return name
        }
    }
}
