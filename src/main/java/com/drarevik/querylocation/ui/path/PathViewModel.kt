/*
 * Shows one day's track of location points for an observed user, keeping the chosen day in
 * selectedDay and publishing results through LiveData. Day changes from the previous/next buttons
 * and from the date picker dialog all reach applyDate, which refreshes the date text and boundary
 * flags and then calls loadTrackPoints. Past days are read from the local store, with the server
 * as a fallback. Today is always requested from the server, starting after the newest stored
 * point, and any records returned are merged into the store. initDatePicker must run and
 * observerObserved must be set before any day change, since both are used without checks.
 */
package com.drarevik.querylocation.ui.path

import android.app.Activity
import android.app.DatePickerDialog
import android.view.View
import android.widget.DatePicker
import androidx.lifecycle.MutableLiveData
import com.drarevik.querylocation.MyApplication
import com.drarevik.querylocation.data.entity.LatlngPoint
import com.drarevik.querylocation.data.entity.LocationPointsResp
import com.drarevik.querylocation.data.entity.ObserverObserved
import com.drarevik.querylocation.data.source.DataSourceManager
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.device.LoginNavigator
import com.drarevik.querylocation.entity.Event
import com.drarevik.querylocation.net.ApiUtil
import com.drarevik.querylocation.net.NetCallback
import com.drarevik.querylocation.ui.BaseViewModel
import com.github.commons.util.DateUtils
import com.github.commons.util.Logger
import com.github.commons.util.UiUtils
import com.github.http.converter.JsonResponseConverter
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PathViewModel : BaseViewModel() {
    /**
     * Works as a guard against overlapping loads: loadTrackPoints sets it, and it is cleared when
     * local points are posted or when the server callback finishes.
     */
    val loading = MutableLiveData<Boolean>()
    private val dataSource = DataSourceManager.getLatlngPointDataSource(
            MyApplication.getInstance())

    val points = MutableLiveData<List<LatlngPoint>>()
    val emptyState = MutableLiveData<Boolean>()
    val mapVisible = MutableLiveData<Boolean>()
    val pickerEvent = MutableLiveData<Event<Unit>>()
    lateinit var observerObserved: ObserverObserved

    // 标题
    val title = MutableLiveData<String>()

    // 日期
    private var datePickerDialog: DatePickerDialog? = null
    val dateText = MutableLiveData<String>()
    /**
     * Starts at the start of today; applyDate later stores the picked date with the current time
     * of day, so readers normalize it with getStartOfDay.
     */
    var selectedDay = DateUtils.getStartOfDay(
            System.currentTimeMillis())
    val atEarliest = MutableLiveData<Boolean>()
    val atLatest = MutableLiveData<Boolean>()
    /**
     * Fixed when the model is built, then used as the picker's minDate and to compute atEarliest.
     */
    private val earliestDay = DateUtils.getDay(System.currentTimeMillis(),
            -30)

    init {
        loading.value = false
        points.value = emptyList()
        emptyState.value = false
        mapVisible.value = true
        dateText.value = SimpleDateFormat("yyyy.MM.dd",
                Locale.CHINA).format(System.currentTimeMillis())
        atEarliest.value = false
        // The model starts on today, so it is at the latest day and not at the earliest.
        atLatest.value = true
    }

    private fun showDatePicker() {
        // The !! requires initDatePicker to have run; show is skipped while the dialog is already
        // open.
        if (!datePickerDialog!!.isShowing) {
            datePickerDialog!!.show()
        }
    }

    private fun syncDatePicker() {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = selectedDay
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        // updateDate only moves the dialog's picker and does not fire its OnDateSetListener, so
        // applyDate is called explicitly next.
        datePickerDialog!!.datePicker.updateDate(year, month, day)
        applyDate(year, month, day)
    }

    private fun applyDate(year: Int, month: Int, day: Int) {
        val calendar = Calendar.getInstance()
        // Sets YEAR, MONTH (zero-based, 0 is January) and DAY_OF_MONTH, keeping the current time
        // of day from getInstance.
        calendar[year, month] = day
        selectedDay = calendar.timeInMillis
        dateText.value = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(
                selectedDay)
        // Both flags compare by calendar day, so the time of day left in selectedDay does not
        // affect them.
        atLatest.value = DateUtils.isSame(Calendar.DATE,
                System.currentTimeMillis(),
                selectedDay)
        atEarliest.value = DateUtils.isSame(Calendar.DATE, earliestDay,
                selectedDay)
        loadTrackPoints()
    }

    private fun getPointsFromServer(observedId: String, startTime: Long,
                                    endTime: Long, requestToday: Boolean) {
        val map: MutableMap<String, Any?> = HashMap()
        map["targetUserId"] = observedId
        map["startTime"] = startTime
        map["endTime"] = endTime
        map["size"] = 2000
        ApiUtil.postWithParams("/location/record/list", map,
                JsonResponseConverter(
                        LocationPointsResp::class.java),
                object : NetCallback<LocationPointsResp>(
                        LocationPointsResp::class.java) {
                    override fun onSuccess(resp: LocationPointsResp) {
                        // A failed response and an empty record list are handled the same way.
                        if (!resp.isSuccessful || resp.data?.records.isNullOrEmpty()) {
                            Logger.e(
                                    "PathViewModel",
                                    "轨迹查询失败：" + resp.msg + ", size = " + resp.data?.records?.size)
                            // For today the request may start after the newest stored point, so an
                            // empty answer only means nothing is new, and the day is shown from
                            // the store; for a past day points stay the empty list set by
                            // loadTrackPoints.
                            if (requestToday) {
                                GlobalScope.launch {
                                    val toUi: List<LatlngPoint> =
                                            dataSource.getPointsBetween(
                                                    observedId, DateUtils.getStartOfDay(endTime), endTime)
                                    // Dropped when another day has been chosen meanwhile.
                                    AndroidSchedulers.mainThread().scheduleDirect {
                                        if (DateUtils.isSame(Calendar.DATE, selectedDay, endTime)) points.value = toUi
                                    }
                                }
                            }
                        } else {
                            if (requestToday) {
                                GlobalScope.launch {
                                    val filtered: MutableList<LatlngPoint> = ArrayList()
                                    val storedPoints: List<LatlngPoint?> = dataSource.getAllPoints(
                                            observedId)
                                    // Only records not already present in the stored list are
                                    // inserted. Then the day's stored points for the observed user
                                    // are reloaded for display.
                                    for (pointData in resp.data!!.records) {
                                        // Relies on LatlngPoint equality and compares against
                                        // every stored point of this user, not only today's.
                                        if (!storedPoints.contains(
                                                        pointData)) {
                                            filtered.add(pointData)
                                        }
                                    }
                                    dataSource.insertAll(filtered)
                                    val toUi: List<LatlngPoint> =
                                            dataSource.getPointsBetween(
                                                    observedId, DateUtils.getStartOfDay(endTime), endTime)
                                    AndroidSchedulers.mainThread().scheduleDirect {
                                        if (DateUtils.isSame(Calendar.DATE, selectedDay, endTime)) points.value = toUi
                                    }
                                }
                            } else {
                                // For a past day the records are shown as received and stored in
                                // the background, so a later visit to that day finds them locally
                                // and skips the server.
                                GlobalScope.launch {
                                    dataSource.insertAll(resp.data!!.records)
                                }
                                points.value = resp.data!!.records
                            }
                        }
                        // Runs on both branches without waiting for the coroutines above, so a
                        // today reload may still be in progress after loading clears.
                        loading.value = false
                    }

                    // points stay the empty list set when the load began.
                    override fun onError(t: Throwable) {
                        loading.value = false
                        Logger.e("PathViewModel",
                                "轨迹查询失败：" + t.message)
                    }
                })
    }

    fun loadTrackPoints() {
        // A call made while a load is in progress is dropped, not queued.
        if (loading.value == true) {
            return
        }
        loading.value = true
        points.value = emptyList()
        val userId = observerObserved.observedId
        var startTime = DateUtils.getStartOfDay(selectedDay)
        // The last millisecond of the selected day: start of the next day minus one.
        val endTime = DateUtils.getStartOfDay(
                DateUtils.getNextDay(selectedDay)) - 1
        GlobalScope.launch {
            if (!DateUtils.isSame(Calendar.DATE, selectedDay,
                            System.currentTimeMillis())) {
                val savedPoints: List<LatlngPoint> = dataSource.getPointsBetween(
                        userId, startTime, endTime)
                // An empty local result is treated as not yet fetched and goes to the server.
                if (savedPoints.isNotEmpty()) {
                    AndroidSchedulers.mainThread().scheduleDirect {
                        points.value = savedPoints
                        loading.value = false
                    }
                } else {
                    getPointsFromServer(userId, startTime, endTime,
                            false)
                }
            } else {
                val point: LatlngPoint? = dataSource.getLatestPoint(
                        userId)
                // 今天的轨迹从本地最后一个点之后开始请求
                val time = point?.time ?: (startTime - 1)
                if (startTime <= time && endTime > time) {
                    startTime = time + 1
                }
                // requestToday true makes the callback merge records into the store and then show
                // the whole day from the store, not only the fetched tail.
                getPointsFromServer(userId, startTime, endTime, true)
            }
        }
    }

    fun initDatePicker(activity: Activity) {
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        // The dialog opens on today; its listener fires when the user confirms a date and passes
        // it through applyDate.
        datePickerDialog = DatePickerDialog(activity,
                DatePickerDialog.OnDateSetListener { _: DatePicker?, y: Int, m: Int, d: Int ->
                    applyDate(y, m, d)
                }, year, month, day)
        val datePicker = datePickerDialog!!.datePicker
        // Limits selection to the range from earliestDay up to the moment the picker is set up.
        datePicker.maxDate = System.currentTimeMillis()
        datePicker.minDate = earliestDay
    }

    fun onNextDay(v: View) {
        val activity = UiUtils.getActivityByContext(v.context)
        // Proceeds when logged in or when login is not required; otherwise opens login on the
        // view's activity and leaves the day unchanged.
        if (AppSettings.isLoggedIn() || !AppSettings.isLoginRequired()) {
            selectedDay = DateUtils.getNextDay(selectedDay)
            syncDatePicker()
        } else {
            LoginNavigator.openLogin(activity)
        }
    }

    fun onPreviousDay(v: View) {
        val activity = UiUtils.getActivityByContext(v.context)
        if (AppSettings.isLoggedIn() || !AppSettings.isLoginRequired()) {
            selectedDay = DateUtils.getPreviousDay(selectedDay)
            syncDatePicker()
        } else {
            LoginNavigator.openLogin(activity)
        }
    }

    /**
     * Same login gate as the day buttons, but it takes the Activity directly instead of finding it
     * from a View.
     */
    fun onDatePickClick(activity: Activity) {
        if (AppSettings.isLoggedIn() || !AppSettings.isLoginRequired()) {
            showDatePicker()
        } else {
            LoginNavigator.openLogin(activity)
        }
    }
}
