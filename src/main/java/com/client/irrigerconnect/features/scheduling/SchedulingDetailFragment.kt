/*
 * Shows and edits one field's day-by-day irrigation schedule for a farm, with spinners for
 * equipment, field, start date and number of days. The farm's schedulings are read from Realm
 * newest first. Picking an equipment refreshes the fields, picking a field refreshes the start
 * dates, and each step narrows the selected equipment and field before updateData redraws the
 * seven date headers and the row list. Editing works on an in-memory buffer: each edited cell goes
 * to the calculate endpoint, whose answer replaces the buffer and the shown rows, and Save posts
 * the buffer, then copies it row by row into the Realm objects. A farm chosen elsewhere arrives
 * through EventBus while the fragment is started and reloads everything through setFarm.
 */
package com.client.irrigerconnect.features.scheduling

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.client.irrigerconnect.R
import com.client.irrigerconnect.app.App
import com.client.irrigerconnect.bus.FarmSpinnerItemSelectedEvent
import com.client.irrigerconnect.common.UserPreference
import com.client.irrigerconnect.common.util.BaseResourceProvider
import com.client.irrigerconnect.common.util.DateUtils
import com.client.irrigerconnect.common.util.ResourceProvider
import com.client.irrigerconnect.common.widget.IrrigerProgressDialog
import com.client.irrigerconnect.common.widget.SimpleItemSelectedListener
import com.client.irrigerconnect.databinding.FragmentSchedulingDetailBinding
import com.client.irrigerconnect.extensions.becomeInvisible
import com.client.irrigerconnect.extensions.hide
import com.client.irrigerconnect.extensions.isSpeedEditable
import com.client.irrigerconnect.extensions.replaceEqualOrEmpty
import com.client.irrigerconnect.extensions.resetText
import com.client.irrigerconnect.extensions.show
import com.client.irrigerconnect.features.home.BaseHomeFragment
import com.client.irrigerconnect.model.dao.FarmDAO
import com.client.irrigerconnect.model.dao.SchedulingDao
import com.client.irrigerconnect.model.dao.UserDAO
import com.client.irrigerconnect.model.data.Farm
import com.client.irrigerconnect.model.data.InMemorySchedulingData
import com.client.irrigerconnect.model.data.Scheduling
import com.client.irrigerconnect.model.data.SchedulingData
import com.client.irrigerconnect.model.data.SchedulingEquipment
import com.client.irrigerconnect.model.data.SchedulingField
import com.client.irrigerconnect.model.data.SelectDate
import com.client.irrigerconnect.model.data.User
import com.client.irrigerconnect.model.helper.EquipmentNameHelper
import com.client.irrigerconnect.network.api.model.ScheduleCalculateRequest
import com.client.irrigerconnect.network.api.model.ScheduleCalculateResponse
import com.microsoft.appcenter.crashes.Crashes

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.RealmList
import io.realm.RealmResults
import io.realm.Sort

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class SchedulingDetailFragment : BaseHomeFragment() {

    /**
     * Uid returned by the last calculation. While it is null, the next calculate or save request
     * builds one with generateScheduleUid, and updateData sets it back to null whenever the shown
     * data changes.
     */
    private var scheduleUid: String? = null

    private lateinit var user: User
    private lateinit var userPreference: UserPreference
    /**
     * Formats the dates listed in the start date spinner, while schedulingDateFormat below formats
     * the seven column headers; both come from the user's date format setting and format in UTC.
     */
    private lateinit var selectionDateFormat: SimpleDateFormat
    private lateinit var schedulingDateFormat: SimpleDateFormat

    private lateinit var resourceProvider: BaseResourceProvider

    private lateinit var equipmentsAdapter: ArrayAdapter<SchedulingEquipment>
    private lateinit var fieldsAdapter: ArrayAdapter<SchedulingField>
    private lateinit var startDateAdapter: ArrayAdapter<SelectDate>

    /**
     * Set only between onCreateView and onDestroyView. Methods that use !! on it expect the view
     * to exist, and the ones that use ?. skip their view work without it.
     */
    private var viewBinding: FragmentSchedulingDetailBinding? = null

    private var farm: Farm? = null
    private var selectedEquipment: SchedulingEquipment? = null
    private var selectedField: SchedulingField? = null

    /**
     * All schedulings of the farm sorted by date, newest first, so index 0 is the latest one and
     * the start date spinner lists dates in the same order.
     */
    private var schedulings: RealmResults<Scheduling>? = null
    /**
     * Equipments of the scheduling currently on screen: those of the newest scheduling after
     * onCreate or setFarm, then those of the scheduling whose date matches the picked start date.
     */
    private var equipments: RealmList<SchedulingEquipment>? = null

    /**
     * Shared by the calculate and save requests; whichever request runs dismisses it in its
     * doFinally, on success and on error alike.
     */
    private var progressDialog: ProgressDialog? = null
    private val listAdapter: SchedulingDataAdapter = SchedulingDataAdapter()
    /**
     * Edit buffer: filled from the field's rows when editing starts, changed one cell at a time by
     * buildCalculateRequest, replaced by each calculation result and copied into Realm after a
     * successful save.
     */
    private val tempSchedulingData: MutableList<InMemorySchedulingData> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The farm id and equipment id arrive only through the arguments that newInstance sets.
        val args = arguments
                ?: throw RuntimeException("DecisionFragment initialized without arguments")

        farmId = args.getLong("farm")
        // getLong yields 0 when the key is absent, so the lookup below then finds an equipment
        // only if one has id 0.
        val equipmentId = arguments?.getLong("equipment")

        user = UserDAO.getUserFromRealm(realm)
        userPreference = UserPreference(user)

        selectionDateFormat = DateUtils.getUTCDateFormatter(user.getDataFormat(false, true), Locale.getDefault())
        schedulingDateFormat = DateUtils.getUTCDateFormatter(user.getDataFormat(false, false), Locale.getDefault())

        resourceProvider = ResourceProvider(context!!)

        farm = FarmDAO.getFarm(realm, farmId)
        farm?.let {
            // Example: schedulings dated on three days come back as [newest, middle, oldest], and
            // the equipment list is taken from the newest one.
            schedulings = it.schedulings.where().sort("date", Sort.DESCENDING).findAll()
            equipments = schedulings?.first()?.equipments
            // When no equipment has the requested id, selectedEquipment stays null; the equipment
            // spinner then keeps its default position and the fields spinner starts empty.
            selectedEquipment = equipments?.firstOrNull { it.equipmentId == equipmentId }
            selectedField = selectedEquipment?.fields?.first()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentSchedulingDetailBinding.inflate(inflater, container, false)
        return viewBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The spinners are built with the equipment and field chosen in onCreate.
        setupSpinners(view.context)
        setupClickListeners()
        setEquipmentTypeName()

        // Going back replaces this screen with the scheduling list for the same farm.
        viewBinding!!.ivSchedulingDetailBack.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.apply {
                replace(R.id.content_fragment, SchedulingFragment.newInstance(farmId)).commit()
            }
        }

        viewBinding!!.apply {
            rvFragmentSchedulingItems.setHasFixedSize(true)
            rvFragmentSchedulingItems.layoutManager = LinearLayoutManager(rvFragmentSchedulingItems.context)
            rvFragmentSchedulingItems.adapter = listAdapter
            // Every edited cell triggers a new calculation over the whole buffer. The progress
            // dialog shown here is dismissed by requestCalculation when the call ends.
            listAdapter.onDataEditedListener = { dailyScheduleValue, changedDataType ->
                val request = buildCalculateRequest(dailyScheduleValue, changedDataType)

                progressDialog = IrrigerProgressDialog(context)
                progressDialog?.show()
                requestCalculation(request)
            }

            // Corporate users get no Edit button, so they can only view the schedule.
            if (user.isCorporate) {
                btEdit.hide()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    private fun setupSpinners(context: Context) {
        viewBinding!!.apply {
            spSchedulingDays.apply {
                // The days spinner's choices come from a string array resource; position 0 shows
                // five day columns, any other position shows seven, as onSchedulingDaysChanged
                // handles.
                val adapter = ArrayAdapter<String>(context, android.R.layout.simple_spinner_item)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                adapter.addAll(this@SchedulingDetailFragment.resources.getStringArray(R.array.adapter_data_scheduling_days).asList())
                spSchedulingDays.adapter = adapter
                onItemSelectedListener = SimpleItemSelectedListener {
                    onSchedulingDaysChanged(it)
                }
            }

            // Fresh adapters are created on every call, so when setFarm runs this again the old
            // equipment, field and date lists are replaced, not appended to.
            equipmentsAdapter = ArrayAdapter(context, android.R.layout.simple_spinner_item)
            equipmentsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            equipments?.let { equipmentsAdapter.addAll(it) }
            spSchedulingEquipments.apply {
                adapter = equipmentsAdapter

                selectedEquipment?.let {
                    // Selects the entry whose id matches selectedEquipment; the ?: 0 applies only
                    // when the equipments list itself is null.
                    setSelection(equipments?.indexOfFirst { item -> item.equipmentId == it.equipmentId } ?: 0)
                }

                onItemSelectedListener = SimpleItemSelectedListener(true) {
                    onEquipmentChanged(it)
                }
            }

            fieldsAdapter = ArrayAdapter(context, android.R.layout.simple_spinner_item)
            fieldsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

            // The fields list holds the selected equipment's fields and is empty when no equipment
            // is selected.
            selectedEquipment?.let {
                fieldsAdapter.addAll(it.fields)
            }

            spSchedulingFields.apply {
                adapter = fieldsAdapter
                onItemSelectedListener = SimpleItemSelectedListener {
                    onFieldChanged(it)
                }
            }

            // The start date list starts empty here; onFieldChanged fills it once a field is
            // known.
            startDateAdapter = ArrayAdapter(context, android.R.layout.simple_spinner_item)
            startDateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spSchedulingStartDate.apply {
                adapter = startDateAdapter
                onItemSelectedListener = SimpleItemSelectedListener(true) {
                    onStartDateChanged(it)
                }
            }
        }
    }

    private fun setupClickListeners() {
        viewBinding!!.apply {
            // The indicators open the spinner next to them
            ivSchedulingDaysIndicator.setOnClickListener { spSchedulingDays.performClick() }
            ivSchedulingEquipmentsIndicator.setOnClickListener { spSchedulingEquipments.performClick() }
            ivSchedulingStartDateIndicator.setOnClickListener { spSchedulingStartDate.performClick() }
            ivSchedulingFieldsIndicator.setOnClickListener { spSchedulingFields.performClick() }

            tvEquipmentType.setOnClickListener { spSchedulingEquipments.performClick() }

            btEdit.setOnClickListener {
                enableScheduleEditing()
            }

            btEditCancel.setOnClickListener {
                closeScheduleEditing()
            }

            btSave.setOnClickListener {
                saveScheduleEditing()
            }
        }
    }

    private fun enableScheduleEditing() {
        // The buffer is rebuilt from the rows stored in Realm, so unsaved edits from an earlier
        // editing session are dropped.
        tempSchedulingData.clear()
        selectedField?.let { field ->
            field.scheduling.forEach {
                tempSchedulingData.add(InMemorySchedulingData.createFrom(it))
            }
        }

        listAdapter.enableEditing()

        viewBinding?.apply {
            btEdit.becomeInvisible()
            btEditCancel.show()
            btSave.show()
            // Save stays disabled until a calculation comes back without an alert;
            // handleCalculationResponse switches it.
            btSave.isEnabled = false
        }
    }

    private fun closeScheduleEditing() {
        // Redraws the stored Realm rows, discarding the values shown from calculation results; the
        // buffer itself is only reset on the next enableScheduleEditing.
        listAdapter.closeEditing()
        selectedField?.let { field ->
            val schedulingList = field.scheduling
            setListAdapterData(schedulingList)
        }

        viewBinding?.apply {
            btSave.hide()
            btEditCancel.hide()
            btEdit.show()
            // The excess-irrigation alert belongs to the edit session and is hidden with it.
            scheduleIrrigationExcessAlert.hide()
        }
    }

    private fun saveScheduleEditing() {
        // The start date comes from the start date spinner, and without a view the request falls
        // back to the current time.
        val date = viewBinding?.let { it.spSchedulingStartDate.selectedItem as SelectDate }
        val startDate = date?.date ?: Date()
        // Reusing the uid from the last calculation ties the save to that calculation; without
        // one, the field-and-date uid is built.
        val uid = scheduleUid ?: generateScheduleUid(startDate)

        val request = ScheduleCalculateRequest(
                scheduleUid = uid,
                fieldId = selectedField?.fieldId ?: "",
                schedulingDate = startDate,
                scheduling = tempSchedulingData
        )

        // The progress dialog is shown when the request subscribes and dismissed in doFinally,
        // whether the call succeeds or fails.
        disposables.add(
                App.getApi().saveScheduleData(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { progressDialog = IrrigerProgressDialog(context).apply { show() } }
                        .doFinally { progressDialog?.dismiss() }
                        .subscribe(
                                {
                                    Timber.d("Schedule saving response: ${it.status}")
                                    handleSaveResponse(it)
                                },
                                {
                                    Timber.e(it)
                                    Toast.makeText(context, R.string.toast_unknown_error, Toast.LENGTH_SHORT).show()
                                }
                        )
        )
    }

    private fun handleSaveResponse(response: ScheduleCalculateResponse) {
        // Realm is written only when the server reports success and returns data; any other answer
        // leaves the stored rows untouched.
        if (response.isSuccess && response.data != null) {
            val schedulingList = selectedField?.scheduling
            if (schedulingList != null) {
                val dao = SchedulingDao()
                // Buffer row i is copied into the field's row i, so the pairing relies on both
                // lists being in the same order. A row that fails, including an index past the end
                // of the Realm list, is logged and reported to App Center, and the loop goes on
                // with the next row.
                tempSchedulingData.forEachIndexed { index, inMemorySchedulingData ->
                    try {
                        val realmSchedulingData = schedulingList[index]
                        dao.copyData(inMemorySchedulingData, realmSchedulingData, realm)
                    } catch (e: Exception) {
                        Timber.e(e)
                        Crashes.trackError(e)
                    }
                }
            }
        }

        // Editing is closed whatever the outcome, so after a refused save the stored values are
        // shown again.
        closeScheduleEditing()
    }

    private fun generateScheduleUid(date: Date): String {
        // Joins the field id and the UTC day with a bar, for example a field id of 7 gives "7|"
        // followed by the day as yyyy-MM-dd; with no selected field the template writes "null" in
        // place of the id.
        return "${selectedField?.fieldId}|${DateUtils.getUTCDateFormatter("yyyy-MM-dd").format(date)}"
    }

    private fun getDatesWithAvailableSchedulingData(): List<SelectDate> {
        val schedulings = schedulings ?: return emptyList()
        // Keeps a scheduling only if some equipment in it holds the selected field with at least
        // one row. Example: of three schedulings where the field has rows in only the newest and
        // the oldest, two dates are returned, newest first.
        return schedulings.filter {
            it.equipments.any { equipment ->
                equipment.fields.any { field ->
                    field.fieldId == selectedField?.fieldId && field.scheduling.isNotEmpty()
                }
            }
        }.map { it.date }.map { date -> SelectDate(date, selectionDateFormat.format(date)) }
    }

    private fun setDateHeader() {
        viewBinding!!.apply {
            val tvDates = mutableListOf(
                    tvSchedulingDate0,
                    tvSchedulingDate1,
                    tvSchedulingDate2,
                    tvSchedulingDate3,
                    tvSchedulingDate4,
                    tvSchedulingDate5,
                    tvSchedulingDate6
            )

            // All seven headers are cleared first, so a field with fewer than seven rows leaves
            // the remaining columns blank.
            tvDates.forEach { it.resetText() }

            selectedField?.scheduling?.take(7)?.forEachIndexed { i, schedulingData ->
                tvDates[i].text = schedulingDateFormat.format(schedulingData.date)
            }

            // Reapplies the five-day layout after a redraw, matching what onSchedulingDaysChanged
            // does for position 0.
            if (spSchedulingDays.selectedItemPosition == 0) {
                tvSchedulingDate5.hide()
                tvSchedulingDate6.hide()
            }
        }
    }

    private fun onSchedulingDaysChanged(selectedPosition: Int) {
        viewBinding?.apply {
            when (selectedPosition) {
                0 -> {
                    tvSchedulingDate5.hide()
                    tvSchedulingDate6.hide()
                }
                else -> {
                    tvSchedulingDate5.show()
                    tvSchedulingDate6.show()
                }
            }
        }

        // The adapter receives the spinner position itself, 0 or more, not a count of days.
        listAdapter.schedulingDays = selectedPosition
    }

    private fun onEquipmentChanged(selectedPosition: Int) {
        equipmentsAdapter.getItem(selectedPosition)?.let {
            // The spinners hold the newest scheduling's objects; the picked one (and, in
            // onFieldChanged, its field) is looked up by id in the chosen start date's scheduling.
            selectedEquipment = equipments?.firstOrNull { equipment -> equipment.equipmentId == it.equipmentId } ?: it
            setEquipmentTypeName()
            fieldsAdapter.clear()
            fieldsAdapter.addAll(it.fields)
            // Refreshes for the first field directly instead of relying on the fields spinner to
            // report a selection.
            onFieldChanged(0)
        }
    }

    private fun onFieldChanged(selectedPosition: Int) {
        fieldsAdapter.getItem(selectedPosition)?.let {
            selectedField = selectedEquipment?.fields?.firstOrNull { field -> field.fieldId == it.fieldId } ?: it
            startDateAdapter.clear()
            // The start dates depend on the field, since only schedulings holding rows for it are
            // listed.
            startDateAdapter.addAll(getDatesWithAvailableSchedulingData())
            updateData()
        }
    }

    private fun onStartDateChanged(position: Int) {
        startDateAdapter.getItem(position)?.let { selectedDate ->
            equipments = schedulings?.firstOrNull { it.date == selectedDate.date }?.equipments
            // The equipment and field are found again by id in the scheduling for the picked date,
            // falling back to that scheduling's first equipment and first field when the id is not
            // present.
            selectedEquipment = equipments?.firstOrNull { it.equipmentId == selectedEquipment?.equipmentId } ?: equipments?.first()
            selectedField = selectedEquipment?.fields?.firstOrNull { it.fieldId == selectedField?.fieldId } ?: selectedEquipment?.fields?.first()

            updateData()
        }
    }

    private fun updateData() {
        setDateHeader()
        setSchedulingDateToAdapter()
        // New data on screen means any uid from an earlier calculation no longer applies.
        scheduleUid = null
    }

    private fun setEquipmentTypeName() {
        viewBinding?.tvEquipmentType?.apply {
            text = selectedEquipment?.let {
                EquipmentNameHelper.convertTypeToName(it.idType, resourceProvider)
            } ?: ""
        }
    }

    private fun setSchedulingDateToAdapter() {
        selectedField?.scheduling?.let { setListAdapterData(it) }
    }

    private fun setListAdapterData(schedulingData: List<SchedulingData>) {
        // Each list receives one entry per shown day, at most seven, in the same order as the date
        // headers.
        val renderingIrrigationData: MutableList<DailyScheduleValue> = mutableListOf()

        val renderingRainfallData: MutableList<DailyScheduleValue> = mutableListOf()

        val renderingSpeedData: MutableList<DailyScheduleValue> = mutableListOf()

        val renderingTimeData: MutableList<DailyScheduleValue> = mutableListOf()

        val renderingStartTimeData: MutableList<DailyScheduleValue> = mutableListOf()

        val renderingStopTimeData: MutableList<DailyScheduleValue> = mutableListOf()

        val renderingRainfallForecastData: MutableList<DailyScheduleValue> = mutableListOf()

        val renderingEtoData: MutableList<DailyScheduleValue> = mutableListOf()

        //Original forecast data
        val renderingBeforeStatus: MutableList<Double?> = mutableListOf()

        val renderingBeforeSubtitleLeft: MutableList<String?> = mutableListOf()

        val renderingBeforeSubtitleRight: MutableList<String?> = mutableListOf()

        //After schedule data
        val renderingAfterStatus: MutableList<Double?> = mutableListOf()

        val renderingAfterSubtitleLeft: MutableList<String?> = mutableListOf()

        val renderingAfterSubtitleRight: MutableList<String?> = mutableListOf()

        // Only the first seven rows are used, matching the seven header columns.
        schedulingData.take(7).forEach { data ->
            val date = data.date

            data.afterIrrigation.let { afterIrrigation ->
                val convertedIrrigation = userPreference.convert_MM_to_Pol_IfNeeded(afterIrrigation, 2, 2)
                // The irrigation cell also carries whether that day's row reports a scheduling
                // error.
                renderingIrrigationData.add(DailyScheduleValue(date, convertedIrrigation, data.hasScheduleError()))
            }

            data.rainfall.let {
                // The overload that takes EMPTY_VALUE receives the "--" placeholder used for cells
                // without a value.
                val rainfall = userPreference.convert_MM_to_Pol_IfNeeded(it, EMPTY_VALUE, 2, 2)
                renderingRainfallData.add(DailyScheduleValue(date, rainfall))
            }

            data.afterIrrigationSpeed.let {
                val speed = userPreference.formatDecimals(it, EMPTY_VALUE, 0)
                renderingSpeedData.add(DailyScheduleValue(date, speed))
            }

            data.afterIrrigationTime.let {
                // A duration of "00:00" or an empty string is shown as "--"; the start and stop
                // times below get the same treatment.
                val time = it.replaceEqualOrEmpty(ZERO_TIME, EMPTY_VALUE)
                renderingTimeData.add(DailyScheduleValue(date, time))
            }

            data.afterIrrigationStartTime.let {
                val startTime = it.replaceEqualOrEmpty(ZERO_TIME, EMPTY_VALUE)
                renderingStartTimeData.add(DailyScheduleValue(date, startTime))
            }

            data.afterIrrigationStopTime.let {
                val stopTime = it.replaceEqualOrEmpty(ZERO_TIME, EMPTY_VALUE)
                renderingStopTimeData.add(DailyScheduleValue(date, stopTime))
            }

            data.rainfallForecast.let {
                val rainfall = userPreference.convert_MM_to_Pol_IfNeeded(it, EMPTY_VALUE, 2)
                renderingRainfallForecastData.add(DailyScheduleValue(date, rainfall))
            }

            data.eto.let {
                val eto = userPreference.convert_MM_to_Pol_IfNeeded(it, 2, 2)
                renderingEtoData.add(DailyScheduleValue(date, eto))
            }

            (data.beforeStatus).let {
                // Status values are nullable and are passed to the row unchanged.
                renderingBeforeStatus.add(it)
            }

            userPreference.convert_MM_to_Pol_IfNeeded(data.beforeIrrigationDepth, 2, 2).let {
                renderingBeforeSubtitleLeft.add(it)
            }

            userPreference.formatDecimals(data.beforeFc, 0).let {
                renderingBeforeSubtitleRight.add(it)
            }

            (data.afterStatus).let {
                renderingAfterStatus.add(it)
            }

            userPreference.convert_MM_to_Pol_IfNeeded(data.afterIrrigationDepth, 2, 2).let {
                renderingAfterSubtitleLeft.add(it)
            }

            userPreference.formatDecimals(data.afterFc, 0).let {
                renderingAfterSubtitleRight.add(it)
            }
        }

        val unit = getString(userPreference.unitMM_Pol)
        // The field-capacity unit is the user's percent unit followed by "FC".
        val fcUnit = "${userPreference.unitPercent}FC"

        // The numbers 1 to 4 given to the irrigation, rainfall, speed and start time rows are the
        // same codes buildCalculateRequest switches on; rows built without a number take none of
        // those codes.
        val irrigationData = SchedulingFieldData.SingleRowData(getString(R.string.data_irrigation_scheduling_label),
                renderingIrrigationData,
                unit,
                DataType.FLOAT,
                1,
                true)
        val rainfallData = SchedulingFieldData.SingleRowData(getString(R.string.data_rainfall_label),
                renderingRainfallData,
                unit,
                DataType.FLOAT,
                2,
                true)
        // Speed can be edited only when the selected equipment allows it, and never when no
        // equipment is selected.
        val speedData = SchedulingFieldData.SingleRowData(getString(R.string.data_speed_label),
                renderingSpeedData,
                userPreference.unitPercent,
                DataType.INTEGER,
                3,
                selectedEquipment?.isSpeedEditable() ?: false)
        val irrigationTimeData = SchedulingFieldData.SingleRowData(getString(R.string.data_time_label),
                renderingTimeData,
                userPreference.unitHs,
                DataType.TIME)
        val startTimeData = SchedulingFieldData.SingleRowData(getString(R.string.data_start_time_label),
                renderingStartTimeData,
                userPreference.unitHs,
                DataType.TIME,
                4,
                true)
        val stopTimeData = SchedulingFieldData.SingleRowData(getString(R.string.data_end_time_label),
                renderingStopTimeData,
                userPreference.unitHs,
                DataType.TIME)
        val rainfallForecastData = SchedulingFieldData.SingleRowData(getString(R.string.data_rainfall_forecast_label),
                renderingRainfallForecastData,
                unit,
                DataType.FLOAT)
        val etoData = SchedulingFieldData.SingleRowData(getString(R.string.data_eto_label),
                renderingEtoData,
                unit,
                DataType.FLOAT)

        val beforeScheduleData = SchedulingFieldData.DoubleRowData(getString(R.string.data_original_forecast_label),
                renderingBeforeSubtitleLeft,
                renderingBeforeSubtitleRight,
                renderingBeforeStatus,
                unit,
                fcUnit)
        val afterScheduleData = SchedulingFieldData.DoubleRowData(getString(R.string.data_after_schedule_label),
                renderingAfterSubtitleLeft,
                renderingAfterSubtitleRight,
                renderingAfterStatus,
                unit,
                fcUnit)

        // The display order differs from the build order: the before and after schedule rows sit
        // between stop time and rainfall forecast.
        val data: List<SchedulingFieldData> = listOf(
                irrigationData,
                rainfallData,
                speedData,
                irrigationTimeData,
                startTimeData,
                stopTimeData,
                beforeScheduleData,
                afterScheduleData,
                rainfallForecastData,
                etoData
        )

        listAdapter.data = data
    }

    private fun buildCalculateRequest(data: DailyScheduleValue, changedDataType: Int): ScheduleCalculateRequest {
        // The edited value is written into the buffer day with the same date. An unmatched date or
        // a code other than 1 to 4 leaves the buffer unchanged, but the request is still built and
        // sent.
        tempSchedulingData.firstOrNull { it.date == data.date }?.let {
            when (changedDataType) {
                // Irrigation and rainfall are converted back to millimetres when the user's unit
                // needs it, speed is parsed without conversion, and the start time is stored as
                // typed.
                1 -> it.afterIrrigation = convertStringToDouble(data.value, true)
                2 -> it.rainfall = convertStringToDouble(data.value, true)
                3 -> it.afterIrrigationSpeed = convertStringToDouble(data.value, false)
                4 -> it.afterIrrigationStartTime = data.value
            }
        }

        val date = viewBinding?.let { it.spSchedulingStartDate.selectedItem as SelectDate }
        val startDate = date?.date ?: Date()
        val uid = scheduleUid ?: generateScheduleUid(startDate)

        // The request carries the whole buffer, not only the changed day, together with the code
        // of the changed row.
        return ScheduleCalculateRequest(
                scheduleUid = uid,
                fieldId = selectedField?.fieldId ?: "",
                schedulingDate = startDate,
                changedDataType = changedDataType,
                scheduling = tempSchedulingData
        )
    }

    private fun convertStringToDouble(string: String, isUnitToConvert: Boolean): Double {
        return try {
            // A decimal comma is accepted, so "12,5" becomes 12.5; text that still does not parse,
            // such as an empty cell, becomes 0.0.
            val value = string.replace(',', '.').toDouble()
            if (isUnitToConvert) userPreference.convert_Pol_to_MM_IfNeeded(value) else value
        } catch (e: NumberFormatException) {
            0.0
        }
    }

    private fun requestCalculation(request: ScheduleCalculateRequest) {
        // The caller shows the progress dialog before this call, and doFinally dismisses it.
        disposables.add(
                App.getApi().calculateScheduleData(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally { progressDialog?.dismiss() }
                        .subscribe(
                                {
                                    Timber.d("Schedule calculation response: ${it.status}")
                                    // A refusal or an answer without data keeps the rows as they
                                    // are and is reported like a failed request.
                                    val data = it.data
                                    if (it.isSuccess && data != null) {
                                        handleCalculationResponse(data)
                                    } else {
                                        Toast.makeText(context, R.string.toast_unknown_error, Toast.LENGTH_SHORT).show()
                                    }
                                },
                                {
                                    Timber.e(it)
                                    Toast.makeText(context, R.string.toast_unknown_error, Toast.LENGTH_SHORT).show()
                                }
                        ))
    }

    private fun handleCalculationResponse(data: ScheduleCalculateResponse.Data) {
        // Any alert value above zero, such as 1, shows the excess-irrigation warning and blocks
        // saving; 0 or less hides it and enables Save.
        val shouldShowAlert = data.alert > 0
        viewBinding?.apply {
            if (shouldShowAlert) {
                scheduleIrrigationExcessAlert.show()
            } else {
                scheduleIrrigationExcessAlert.hide()
            }
            btSave.isEnabled = !shouldShowAlert
        }

        tempSchedulingData.clear()
        // The server's rows replace the buffer, so the next edit and the save both build on the
        // calculated values.
        tempSchedulingData.addAll(data.scheduling.map { InMemorySchedulingData.createFrom(it) })

        // Keeping the returned uid makes later calculations and the save reuse it until updateData
        // clears it.
        scheduleUid = data.uid
        setListAdapterData(data.scheduling)
    }

    /**
     * Reloads the schedulings only when the farm changed, became invalid or was updated.
     */
    override fun setFarm(farm: Farm) {
        // Reloads when no farm is held, the held Realm object is no longer valid, the id differs
        // or the new farm is flagged as updated; otherwise the current selection is kept.
        if (this.farm == null || !this.farm!!.isValid
                || this.farm!!.farmId != farm.farmId || farm.updated) {
            this.farm = farm
            farmId = this.farm?.farmId ?: 0
            schedulings = farm.schedulings.where().sort("date", Sort.DESCENDING).findAll()
            // firstOrNull here leaves equipments null for a farm without schedulings.
            equipments = schedulings?.firstOrNull()?.equipments
            // The selection restarts at the first equipment and its first field; the equipment id
            // from the arguments is not used again.
            selectedEquipment = equipments?.first()
            setEquipmentTypeName()
            selectedField = selectedEquipment?.fields?.first()
            listAdapter.clear()
            // The adapters are rebuilt for the new lists, which requires the view to exist when a
            // farm arrives.
            setupSpinners(viewBinding!!.root.context)
        }
    }

    /**
     * Delivered on the main thread because it updates views and adapters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun farmChangedEvent(farmSelected: FarmSpinnerItemSelectedEvent) {
        setFarm(farmSelected.farm)
    }

    override fun onStart() {
        super.onStart()
        // The fragment is registered only between onStart and onStop, so farm changes sent while
        // it is stopped do not reach it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    companion object {

        private const val ZERO_TIME: String = "00:00"
        private const val EMPTY_VALUE: String = "--"

        @JvmStatic
        fun newInstance(farmId: Long, equipmentId: Long): SchedulingDetailFragment {
            val fragment = SchedulingDetailFragment()

            val args = Bundle()
            args.putLong("farm", farmId)
            args.putLong("equipment", equipmentId)
            fragment.arguments = args

            return fragment
        }
    }
}
