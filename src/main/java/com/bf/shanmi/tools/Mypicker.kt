/*
 * Builds and shows bottom-anchored picker dialogs from the cn.addapp pickers library for numbers,
 * money amounts, hours, sex, caller-supplied strings and dates. Each helper creates a new picker
 * on the given Activity and styles it the same way: text size 17, height from
 * R.dimen.bottom_picker, submit colour R.color.red_light, full-screen width and bottom gravity. It
 * then attaches the caller's listener and calls show() last, so all settings are in place before
 * the dialog appears. The choice reaches the caller only through that listener, and no picker is
 * kept between calls.
 */
package com.bf.shanmi.tools

import android.app.Activity
import android.view.Gravity

import cn.addapp.pickers.listeners.OnItemPickListener
import cn.addapp.pickers.picker.DatePicker
import cn.addapp.pickers.picker.NumberPicker
import cn.addapp.pickers.picker.SinglePicker

import com.bf.shanmi.R

import java.util.Calendar

class Mypicker {
    companion object{
        /**
         * The range is passed to the picker as start, end and step, and the caller's label is
         * shown next to the values.
         */
        fun numPicker(mActivity: Activity,start: Int,end: Int,step: Int,label:String,listener:NumberPicker.OnNumberPickListener) {
            val numberPicker= NumberPicker(mActivity)
           numberPicker.setRange(start,end,step)
            numberPicker.setFillScreen(true)
            numberPicker.setTextSize(17)
            // getDimension returns pixels as a Float, and toInt() drops the fraction.
            numberPicker.setHeight(mActivity.resources.getDimension(R.dimen.bottom_picker).toInt())
            numberPicker.setItemWidth(mActivity.resources.getDimension(R.dimen.item_width_picker).toInt())
            numberPicker.setLabel(label)
            numberPicker.setSubmitTextColor(mActivity.resources.getColor(R.color.red_light))
            numberPicker.setGravity(Gravity.BOTTOM)
            numberPicker.setOnNumberPickListener(listener)
            numberPicker.show()
        }
        /**
         * Works like numPicker, except that the label is fixed to 元 (yuan), so callers cannot
         * choose the unit.
         */
        fun moneyPicker(mActivity: Activity,start: Int,end: Int,step: Int,listener:NumberPicker.OnNumberPickListener) {
            val numberPicker= NumberPicker(mActivity)
            numberPicker.setRange(start,end,step)
            numberPicker.setFillScreen(true)
            numberPicker.setTextSize(17)
            numberPicker.setHeight(mActivity.resources.getDimension(R.dimen.bottom_picker).toInt())
            numberPicker.setItemWidth(mActivity.resources.getDimension(R.dimen.item_width_picker).toInt())
            numberPicker.setLabel("元")
            numberPicker.setSubmitTextColor(mActivity.resources.getColor(R.color.red_light))
            numberPicker.setGravity(Gravity.BOTTOM)
            numberPicker.setOnNumberPickListener(listener)
            numberPicker.show()
        }
        /**
         * Works like moneyPicker, but the label is 小时 (hours).
         */
        fun hourPicker(mActivity: Activity,start: Int,end: Int,step: Int,listener:NumberPicker.OnNumberPickListener){
            val hourPicker=NumberPicker(mActivity)
            hourPicker.setRange(start,end,step)
            hourPicker.setTextSize(17)
            hourPicker.setHeight(mActivity.resources.getDimension(R.dimen.bottom_picker).toInt())
            hourPicker.setItemWidth(mActivity.resources.getDimension(R.dimen.item_width_picker).toInt())
            hourPicker.setFillScreen(true)
            hourPicker.setHeight(mActivity.resources.getDimension(R.dimen.bottom_picker).toInt())
            hourPicker.setLabel("小时")
            hourPicker.setSubmitTextColor(mActivity.resources.getColor(R.color.red_light))
            hourPicker.setGravity(Gravity.BOTTOM)
            hourPicker.setOnNumberPickListener(listener)
            hourPicker.show()
        }
        /**
         * Offers the fixed choices 男, 女 and 保密 (male, female, undisclosed) in that order.
         */
        fun sexPicker(mActivity: Activity, listener: OnItemPickListener<String>){
            val sexPicker=SinglePicker<String>(mActivity, arrayListOf("男","女","保密"))
            sexPicker.setTextSize(17)
            sexPicker.setHeight(mActivity.resources.getDimension(R.dimen.bottom_picker).toInt())
            sexPicker.setItemWidth(mActivity.resources.getDimension(R.dimen.item_width_picker).toInt())
            sexPicker.setFillScreen(true)
            sexPicker.setHeight(mActivity.resources.getDimension(R.dimen.bottom_picker).toInt())
            sexPicker.setSubmitTextColor(mActivity.resources.getColor(R.color.red_light))
            sexPicker.setGravity(Gravity.BOTTOM)
            sexPicker.setOnItemPickListener(listener)
            sexPicker.show()
        }
        /**
         * strList goes straight to the picker, so its order is the order shown on screen.
         */
        fun stringPicker(mActivity: Activity,strList:MutableList<String>,listener: OnItemPickListener<String>){
            val stringPicker=SinglePicker<String>(mActivity, strList)
            stringPicker.setTextSize(17)
            stringPicker.setHeight(mActivity.resources.getDimension(R.dimen.bottom_picker).toInt())
            stringPicker.setItemWidth(mActivity.resources.getDimension(R.dimen.item_width_picker).toInt())
            stringPicker.setFillScreen(true)
            stringPicker.setHeight(mActivity.resources.getDimension(R.dimen.bottom_picker).toInt())
            stringPicker.setSubmitTextColor(mActivity.resources.getColor(R.color.red_light))
            stringPicker.setGravity(Gravity.BOTTOM)
            stringPicker.setOnItemPickListener(listener)
            stringPicker.show()
        }
        /**
         * Unlike the other helpers, this one sets no item width and uses the library default.
         */
        fun datePicker(mActivity: Activity,listener: DatePicker.OnYearMonthDayPickListener){
            val datePicker=DatePicker(mActivity)
            datePicker.setTextSize(17)
            // range covers the last 150 years up to today (months are 1-based in the picker)
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            // Calendar.MONTH counts from 0, so adding 1 gives the picker's month, e.g. a January
            // value of 0 becomes 1.
            val month = calendar.get(Calendar.MONTH) + 1
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            datePicker.setRangeEnd(year, month, day)
            // The start keeps today's month and day but moves the year back, so a current year Y
            // gives a start year of Y-150.
            datePicker.setRangeStart(year-150, month, day)
            datePicker.setHeight(mActivity.resources.getDimension(R.dimen.bottom_picker).toInt())
            datePicker.setFillScreen(true)
            datePicker.setSubmitTextColor(mActivity.resources.getColor(R.color.red_light))
            datePicker.setGravity(Gravity.BOTTOM)
            // The year/month/day listener is converted to the OnDatePickListener type that
            // setOnDatePickListener accepts.
            datePicker.setOnDatePickListener(listener as DatePicker.OnDatePickListener)
            datePicker.show()
        }
    }
}
