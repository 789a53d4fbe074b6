/*
 * Converts times between epoch milliseconds, Date objects, pattern strings and second counts, and
 * builds day lists for calendar week views as DayInfo or YearMonthDay values. Pattern formatting
 * goes through SimpleDateFormat or DateTimeFormatter, and every calendar calculation starts from a
 * fresh Calendar.getInstance(), so calls share no mutable Calendar. The week helpers differ in
 * where a week begins: getCurrentWeekDays runs Monday to Sunday, while getWeekDay,
 * getWeekDaysWithSundayFirst and getAllWeeksToNow run Sunday to Saturday. getWeekOfDay numbers
 * Sunday 0 through Saturday 6, and both DayInfo week builders use it to find their first day.
 */
package com.oblebex.rider.utils

import android.annotation.SuppressLint
import android.text.format.DateFormat.is24HourFormat
import com.oblebex.rider.R
import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.data.model.YearMonthDay
import com.oblebex.rider.ui.fragment.DayInfo
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object DateUtil {
    /**
     * Read once when the object is first initialized, so formatToStr and getCurrentDate keep this
     * zone even if the device default changes later, whereas formatTime(Date, …), formatStringDate
     * and parseTime take SimpleDateFormat's default zone at each call.
     */
    private val DEFAULT_TIMEZONE = TimeZone.getDefault()
    /**
     * Fixed input pattern for formatStringDate; its text is identical to the public TIME_FORMAT.
     */
    private const val YMDHMS_FORMAT = "yyyy-MM-dd HH:mm:ss"
    const val FORMAT_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm"
    const val FORMAT_MM_DD_HH_MM_SS = "MM-dd HH:mm:ss"
    const val FORMAT_MM_DD_HH_MM = "MM-dd HH:mm"
    const val FORMAT_MM_SS = "mm:ss"
    const val FORMAT_YYYY2MM2DD_HH_MM = "yyyy.MM.dd HH:mm"
    const val FORMAT_YYYY2MM2DD = "yyyy.MM.dd"
    const val FORMAT_YYYY = "yyyy"
    const val FORMAT_YYYY_MM = "yyyy-MM"
    const val FORMAT_HH_MM = "HH:mm"
    const val FORMAT_HH_MM_SS = "HH:mm:ss"
    const val DATE_FORMAT = "yyyy-MM-dd"
    const val TIME_FORMAT_ONE = "yyyy/MM/dd HH:mm:ss"
    const val TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    const val TIME_FORMAT_LINE = "yyyy-MM-dd / HH:mm:ss"

    /**
     * A new SimpleDateFormat with the default locale is built per call; an invalid pattern throws
     * IllegalArgumentException.
     */
    fun formatTime(date: Date, pattern: String): String =
        SimpleDateFormat(pattern).format(date)

    fun formatToStr(dateInMillis: Long, pattern: String): String {
        return formatToStr(Date(dateInMillis), pattern)
    }

    fun formatToStr(date: Date, pattern: String): String {
        return getDateFormat(pattern).format(date)
    }

    /**
     * There is no zero padding and no hour part: 65 gives "1:5" and 3700 gives "61:40".
     */
    fun formatTime(seconds: Int): String =
        "${seconds / 60}:${seconds % 60}"

    /**
     * A new formatter is returned on each call, so no SimpleDateFormat instance is shared between
     * callers or threads.
     */
    private fun getDateFormat(pattern: String): DateFormat {
        return SimpleDateFormat(pattern).apply { timeZone = DEFAULT_TIMEZONE }
    }

    @SuppressLint("DefaultLocale")
    fun formatDuration(seconds: Long): String {
        // Hours are not wrapped at 24: 90061 seconds give 25 h, (90061 / 60) % 60 = 1 min and 1 s,
        // so "25:01:01". Locale.US keeps the digits ASCII.
        val hours = seconds / 3600
        val minutes = (seconds / 60) % 60
        val remainingSeconds = seconds % 60
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, remainingSeconds)
    }

    fun formatSecToHHMMSS(seconds: Long): String {
        // 计算小时、分钟和秒
        val hours = seconds / 3600
        // Gives the same result as formatDuration for non-negative input, reached through the
        // remainder of the hour: 3725 leaves 125, giving "01:02:05".
        val remainingSeconds = seconds % 3600
        val minutes = remainingSeconds / 60
        val secs = remainingSeconds % 60

        // 格式化为两位数
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs)
    }

    fun formatSecToMMSS(seconds: Long): String {
        // Minutes are not wrapped into hours: 3725 gives "62:05".
        val minutes = seconds / 60
        val mSeconds = seconds % 60
        return String.format(Locale.US, "%02d:%02d", minutes, mSeconds)
    }

    fun formatSeconds(seconds: Int): String {
        // 计算小时、分钟和秒
        val hours = seconds / 3600
        // Int counterpart of formatSecToHHMMSS, with identical output for the same value.
        val minutes = (seconds % 3600) / 60
        val remainingSeconds = seconds % 60

        // 格式化为两位数
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, remainingSeconds)

    }

    fun formatStringDate(dateString: String, format: String): String {
        var result: String = ""
        // The input must follow yyyy-MM-dd HH:mm:ss; when it cannot be parsed, the method returns
        // an empty string instead of throwing.
        val inputFormat: DateFormat = SimpleDateFormat(YMDHMS_FORMAT)
        val outputFormat: DateFormat = SimpleDateFormat(format)


        try {
            // DateFormat.parse(String) throws ParseException rather than returning null, so the
            // non-null assertion only narrows the type.
            val date: Date = inputFormat.parse(dateString)!!
            result = outputFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * 获取从指定年份1月1日所在周的周日起到当前为止的所有周数据
     *
     */
    fun getAllWeeksToNow(year: Int): MutableList<List<DayInfo>> {
        val weeks = mutableListOf<List<DayInfo>>()
        val calendar = Calendar.getInstance()
        // Only year, month and day change; the time of day stays at the moment of the call.
        calendar.set(year, Calendar.JANUARY, 1)
        // Steps back to the Sunday on or before January 1, so the first row can start in the
        // previous December: if January 1 is a Wednesday, the first row begins three days earlier.
        while (calendar[Calendar.DAY_OF_WEEK] != Calendar.SUNDAY) {
            calendar.add(Calendar.DAY_OF_MONTH, -1)
        }

        val currentDate = Calendar.getInstance()
        // Emits whole Sunday-to-Saturday rows while a row's start is not after now, so the last
        // row contains today and may hold future days; a year after the current one yields an
        // empty list.
        while (calendar.before(currentDate) || calendar == currentDate) {
            val week = (0..6).map {
                DayInfo(
                    year = calendar[Calendar.YEAR],
                    month = calendar[Calendar.MONTH] + 1,
                    dayText = calendar[Calendar.DAY_OF_MONTH].toString()
                ).also {
                    // Advances only after the DayInfo is built, so each entry holds the day before
                    // the step, and seven steps leave the calendar on the next row's Sunday.
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                }
            }
            weeks.add(week)
        }
        return weeks
    }

    /**
     * 根据指定的格式获取今天是哪天的字符串
     */
    fun getCurrentDate(pattern: String): String {
        // Goes through formatToStr, so the result uses the zone captured in DEFAULT_TIMEZONE.
        val currentTime = getCurrentTime()
        return formatToStr(currentTime, pattern)
    }

    /**
     * 获取当前时间的Date对象
     */
    fun getCurrentTime(): Date {
        return Date()
    }

    /**
     * 获取指定日期所在周的7天数据（周一为一周的开始）
     */
    fun getCurrentWeekDays(dayInfo: DayInfo): MutableList<DayInfo> {
        val weekDays = mutableListOf<DayInfo>()

        // 与周一相差的天数（周一为0，周日为6）
        val dayOfWeek = (getWeekOfDay(dayInfo.year, dayInfo.month, dayInfo.dayText.toInt()) + 6) % 7

        // 计算指定日期所在周的周一
        val calendar = Calendar.getInstance()
        // dayText must hold digits or toInt throws NumberFormatException; out-of-range days roll
        // over under the default lenient Calendar, so day 32 of January becomes February 1.
        calendar.set(dayInfo.year, dayInfo.month - 1, dayInfo.dayText.toInt())
        // getWeekOfDay numbers Sunday 0, so (n + 6) % 7 turns Monday's 1 into 0 and Sunday's 0
        // into 6; a Sunday therefore steps back six days to the Monday that opens its week.
        calendar.add(Calendar.DAY_OF_MONTH, -dayOfWeek)

        // 获取一周的7天数据（从周一到周日）
        for (i in 0 until 7) {
            weekDays.add(
                DayInfo(
                    year = calendar[Calendar.YEAR],
                    month = calendar[Calendar.MONTH] + 1,
                    dayText = calendar[Calendar.DAY_OF_MONTH].toString()
                )
            )

            // 将日期增加一天，进入下一天
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        return weekDays
    }

    /**
     * 获取指定月份的名称
     */
    fun getMonth(month: Int): String {
        // Months outside 1..12 give an empty string.
        return when (month) {
            1 -> ResUtil.getString(R.string.january)
            2 -> ResUtil.getString(R.string.february)
            3 -> ResUtil.getString(R.string.march)
            4 -> ResUtil.getString(R.string.april)
            5 -> ResUtil.getString(R.string.may)
            6 -> ResUtil.getString(R.string.june)
            7 -> ResUtil.getString(R.string.july)
            8 -> ResUtil.getString(R.string.august)
            9 -> ResUtil.getString(R.string.september)
            10 -> ResUtil.getString(R.string.october)
            11 -> ResUtil.getString(R.string.november)
            12 -> ResUtil.getString(R.string.december)
            else -> ""
        }
    }

    /**
     * 获取指定年月的总天数
     */
    fun getMonthDays(year: Int, month: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1) // 月份需减一
        // Setting day 1 keeps the month from overflowing: if today is the 31st and the target is
        // February, day 31 would carry the calendar into March. February of a leap year returns
        // 29.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /**
     * 获取Date对象对应的月份
     */
    fun getMonthFromDate(date: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Calendar.MONTH counts January as 0, hence the +1.
        return calendar[Calendar.MONTH] + 1
    }

    /**
     * 获取指定日期的后一天
     */
    fun getNextDay(dayInfo: DayInfo): DayInfo {
        // 创建Calendar对象并设置为指定的年、月、日
        val calendar = Calendar.getInstance()
        // Calendar.add carries across month and year ends, so December 31 yields January 1 of the
        // next year.
        calendar.set(dayInfo.year, dayInfo.month - 1, dayInfo.dayText.toInt())

        // 将日期往后推一天
        calendar.add(Calendar.DAY_OF_MONTH, 1)

        // 返回后一天的DayInfo对象
        return DayInfo(
            year = calendar[Calendar.YEAR],
            month = calendar[Calendar.MONTH] + 1,
            dayText = calendar[Calendar.DAY_OF_MONTH].toString()
        )
    }

    /**
     * 根据日历中的星期几枚举值，获取正常的星期几表示（周一至周日）
     */
    fun getNormalWeekDay(weekDay: Int): Int {
        // Maps Calendar's Sunday 1 to Saturday 7 onto Monday 1 to Sunday 7: 1 becomes 7, and
        // Monday's 2 becomes 1.
        return if (weekDay == 1) 7 else weekDay - 1
    }

    /**
     * 获取指定日期的前一天
     */
    fun getPrevDay(dayInfo: DayInfo): DayInfo {
        // 创建Calendar对象并设置为指定的年、月、日
        val calendar = Calendar.getInstance()
        // Carries backwards across boundaries, so January 1 yields December 31 of the previous
        // year.
        calendar.set(dayInfo.year, dayInfo.month - 1, dayInfo.dayText.toInt())

        // 将日期往前推一天
        calendar.add(Calendar.DAY_OF_MONTH, -1)

        // 返回前一天的DayInfo对象
        return DayInfo(
            year = calendar[Calendar.YEAR],
            month = calendar[Calendar.MONTH] + 1,
            dayText = calendar[Calendar.DAY_OF_MONTH].toString()
        )
    }

    /**
     * 将字符串转换为总秒数
     */
    fun getSeconds(formatTime: String): Int {
        if (formatTime.isEmpty()) {
            return 0
        }

        // 分割字符串以获取小时，分钟和秒钟
        val timeArray = formatTime.split(":")
        // 确保分割后的数组长度正确
        if (timeArray.size == 3) {
            // Only input with exactly three parts is accepted, so "02:05" returns 0, and a
            // non-numeric part throws NumberFormatException. For example, "01:02:05" gives 3600 +
            // 120 + 5 = 3725.
            val hours = timeArray[0].toInt()
            val minutes = timeArray[1].toInt()
            val seconds = timeArray[2].toInt()

            // 计算总秒数
            return hours * 3600 + minutes * 60 + seconds
        }

        // 如果无法解析，返回默认值
        return 0
    }

    /**
     * 获取指定年份和月份的第一天是星期几的枚举值
     */
    fun getStartWeekDayOfMonth(year: Int, month: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        // Returns 0 for Sunday through 6 for Saturday, so a month whose first day is a Wednesday
        // gives 3. Because day 1 is set, today's day-of-month cannot carry the calendar into the
        // next month.
        return calendar[Calendar.DAY_OF_WEEK] - 1 // Java的一周从周日开始，而日历中的星期几从周日开始为第1天
    }

    /**
     * 根据系统的12/24小时制获取时间的格式化字符串
     */
    fun getSupport12HourFormat(dateLong: Long): String {
        // Reads the device's 12/24-hour setting through the application context on each call, so a
        // change takes effect at the next call.
        val timeFormat: DateTimeFormatter = if (is24HourFormat(ContextProvider.applicationContext)) {
            // 系统是24小时制，格式为 "HH:mm:ss"
            DateTimeFormatter.ofPattern("HH:mm:ss")
        } else {
            // 系统是12小时制，格式为 "a h:mm:ss"
            DateTimeFormatter.ofPattern("a h:mm:ss")
        }
        // Converts in the system default zone at call time; in 12-hour mode the "a" marker comes
        // first, as in "PM 3:05:09", with its text taken from the default locale.
        return Instant.ofEpochMilli(dateLong).atZone(ZoneId.systemDefault()).format(timeFormat)
    }

    /**
     * 计算两个日期之间的时间差
     */
    fun getTimeDifference(date1: Date, date2: Date, timeUnit: TimeUnit): Long {
        // The result is positive when date2 is later than date1; TimeUnit.convert truncates toward
        // zero, so 90 minutes in TimeUnit.HOURS gives 1.
        val diffInMillis = date2.time - date1.time
        return timeUnit.convert(diffInMillis, TimeUnit.MILLISECONDS)
    }

    /**
     * 通过秒级别的时区偏移量获取时区小时和分钟（eg：北京时间GMT+8：00）
     */
    fun getTimeZone(): Pair<Int, Int> {
        val secondsOffset = getTimeZoneOffsetSeconds()
        // Both parts take the offset's sign because Kotlin's % follows the dividend: +05:45 (20700
        // s) gives (5, 45), and -05:30 (-19800 s) gives (-5, -30).
        val timeZoneHour = secondsOffset / 3600
        val timeZoneMinute = (secondsOffset % 3600) / 60
        return Pair(timeZoneHour, timeZoneMinute)
    }

    /**
     * 获取时区偏移量（以秒为单位）
     */
    fun getTimeZoneOffsetSeconds(): Int {
        val zoneId = ZoneId.systemDefault()
        // Uses the offset in effect right now, so daylight saving time changes the result during
        // the year.
        val zonedDateTime = ZonedDateTime.now(zoneId)
        val offset = zonedDateTime.offset
        return offset.totalSeconds
    }

    /**
     * 获取指定日期所在周的所有日期（周日为一周的开始）
     */
    fun getWeekDay(year: Int, month: Int, day: Int): MutableList<YearMonthDay> {
        // weekList holds Date snapshots while the same calendar is walked; dayList is the
        // Sunday-first result of seven entries.
        val weekList = mutableListOf<Date>()
        val dayList = mutableListOf<YearMonthDay>()

        // 获取当前日期是星期几
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, day)
        val weekDay = calendar[Calendar.DAY_OF_WEEK]

        // Calendar.SUNDAY marks a week start here, so the given day itself leads the list.
        if (weekDay == Calendar.SUNDAY) {
            // Stored from the raw arguments rather than from the calendar, so it is not normalized
            // like the other six entries.
            dayList.add(0, YearMonthDay(year, month, day))

            // 如果是周日，则明日到下周六属于同一周
            for (i in 1 until 7) {
                // Six steps forward give Monday through Saturday.
                calendar.add(Calendar.DAY_OF_MONTH, 1)
                weekList.add(calendar.time)
            }

            // 日期对象转换为显示日期字符串
            for (date in weekList) {
                // Reusing the calendar here works because calendar.time returned a separate Date
                // for each entry.
                calendar.time = date
                dayList.add(
                    YearMonthDay(
                        calendar[Calendar.YEAR],
                        calendar[Calendar.MONTH] + 1,
                        calendar[Calendar.DAY_OF_MONTH]
                    )
                )
            }
        } else {
            // 将日期回退到当前周的周一
            while (calendar[Calendar.DAY_OF_WEEK] != Calendar.MONDAY) {
                // Only reached for Monday through Saturday, so this walks back at most five days.
                calendar.add(Calendar.DAY_OF_MONTH, -1)
            }

            // 取周一到周六
            for (i in 1 until 7) {
                // Records before advancing, so the six entries run Monday through Saturday.
                weekList.add(calendar.time)
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }

            // 日期对象转换为显示日期字符串
            for (date in weekList) {
                calendar.time = date
                dayList.add(
                    YearMonthDay(
                        calendar[Calendar.YEAR],
                        calendar[Calendar.MONTH] + 1,
                        calendar[Calendar.DAY_OF_MONTH]
                    )
                )
            }
            // 在开头补上周一前一天的周日
            val yesterday = getPrevDay(
                DayInfo(
                    dayList[0].year,
                    dayList[0].month,
                    dayList[0].day.toString()
                )
            )
            // Prepends the Sunday before that Monday, obtained through getPrevDay so month and
            // year boundaries carry correctly; this gives the same Sunday-to-Saturday order as the
            // Sunday branch.
            dayList.add(
                0,
                YearMonthDay(
                    yesterday.year,
                    yesterday.month,
                    yesterday.dayText.toInt()
                )
            )
        }
        return dayList
    }

    /**
     * 获取以周日为起点的一周日数字列表
     */
    fun getWeekDaysWithSundayFirst(dayInfo: DayInfo): MutableList<DayInfo> {
        val weekDays = mutableListOf<DayInfo>()

        // 与周一相差的天数（周一为0，周日为-1）
        val dayOfWeek = getWeekOfDay(dayInfo.year, dayInfo.month, dayInfo.dayText.toInt()) - 1

        // 计算指定日期所在周的周日
        val calendar = Calendar.getInstance()
        calendar.set(dayInfo.year, dayInfo.month - 1, dayInfo.dayText.toInt())
        // -dayOfWeek - 1 equals minus getWeekOfDay, so the step back is the weekday index itself:
        // a Wednesday (3) moves back three days to Sunday, and a Sunday stays put.
        calendar.add(Calendar.DAY_OF_MONTH, -dayOfWeek - 1)

        // 获取一周的7天数据（从周日到周六）
        for (i in 0 until 7) {
            weekDays.add(
                DayInfo(
                    year = calendar[Calendar.YEAR],
                    month = calendar[Calendar.MONTH] + 1,
                    dayText = calendar[Calendar.DAY_OF_MONTH].toString()
                )
            )

            // 将日期增加一天，进入下一天
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        return weekDays
    }


    /**
     * 获取指定日期是星期几的枚举值（周日为开始）
     */
    fun getWeekOfDay(year: Int, month: Int, day: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, day)
        // The result ranges from 0 (Sunday) to 6 (Saturday); getCurrentWeekDays and
        // getWeekDaysWithSundayFirst turn it into day offsets.
        return calendar[Calendar.DAY_OF_WEEK] - 1 // Java的一周从周日开始，而日历中的星期几从周日开始为第1天
    }

    /**
     * 获取Date对象对应的星期几
     */
    fun getWeekdayFromDate(date: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Unlike getWeekOfDay, this is Calendar's raw 1 (Sunday) to 7 (Saturday), the form
        // getNormalWeekDay expects.
        return calendar[Calendar.DAY_OF_WEEK]
    }

    /**
     * 获取Date对象对应的年份
     */
    fun getYearFromDate(date: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar[Calendar.YEAR]
    }

    /**
     * 判断一个日期是否在指定的时间范围内
     */
    fun isInTimeRange(time: Date, startTime: Date?, endTime: Date?): Boolean {
        // Both ends are exclusive, so a time equal to startTime or endTime returns false.
        return time.after(startTime) && time.before(endTime)
    }

    /**
     * 判断指定年份是否为闰年
     */
    fun isLeapYear(year: Int): Boolean {
        // Applies the Gregorian rule: 1900 is not a leap year, while 2000 and 2004 are.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)
    }

    /**
     * 解析字符串为Date对象
     *
     * @param time    时间字符串
     * @param pattern 时间格式
     * @return 解析后的Date对象
     * @throws RuntimeException 解析失败时抛出
     */
    @Throws(ParseException::class)
    fun parseTime(time: String, pattern: String): Date {
        // 使用指定的时间格式创建SimpleDateFormat对象
        val dateFormat: DateFormat =
            SimpleDateFormat(pattern)

        // A ParseException is rethrown wrapped in RuntimeException, with it as the cause; the
        // formatter uses the default locale and time zone and parses leniently by default.
        try {
            // 尝试将时间字符串解析为Date对象
            return dateFormat.parse(time)!!
        } catch (e: ParseException) {
            // 如果解析失败，抛出运行时异常
            throw RuntimeException(e)
        }
    }

    /**
     * 将时间格式为 "00:00:00" 的字符串转换为 "0h0min0s" 格式
     */
    fun reformatTimeString(time: String): String {

        val timeParts = time.split(":")
        if (timeParts.size != 3) {
            // If the input format is not valid, return an empty string.
            return ""
        }

        // toInt drops leading zeros, so "01:02:05" becomes "1h2min5s"; a non-numeric part throws
        // NumberFormatException.
        val hours = timeParts[0].toInt()
        val minutes = timeParts[1].toInt()
        val seconds = timeParts[2].toInt()

        return "${hours}h${minutes}min${seconds}s"
    }

}
