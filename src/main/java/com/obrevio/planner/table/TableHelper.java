/*
 * Converts between the local record types (Tasksdao, Notesdao, FocusItem) and the PlannerData and
 * PlannerPomodoro objects, in both directions, using static methods that keep no state.
 * getPlannerData and getPlannerPomodoro read local rows and treat a stored time of 0 as unset;
 * gettaskdao, getNotesdao and getFocusItem build fresh local rows, take the sync date from
 * getUpdatedAt and set sync status to 0. Priority, status, repeat cycle and project type are
 * rewritten one way when leaving the local form and the opposite way when coming back, so each
 * pair of mappings has to stay the inverse of the other for a round trip to keep its values. The
 * last three methods test an object id against fixed default ids.
 */
package com.obrevio.planner.table;

import android.text.TextUtils;

import com.obrevio.planner.dao.FocusItem;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Tasksdao;

import java.util.Date;

public class TableHelper {

    /**
     * Builds from the task when taskdao is non-null and ignores notesdao; otherwise it reads only
     * notesdao, which must then be non-null or the note branch throws a NullPointerException.
     */
    public static PlannerData getPlannerData(Tasksdao taskdao, Notesdao notesdao){
        PlannerData plannerData = new PlannerData();
        if(taskdao!=null){

            plannerData.setDataContent(taskdao.getTpNote());
            // A new Date holds the current time, so a record date of 0 gives a create date of now
            // rather than the epoch.
            Date createDate = new Date();
            if(taskdao.getTpRecordDate()!=0){
                createDate.setTime(taskdao.getTpRecordDate());
            }
            plannerData.setDataCreateDate(createDate);

            // The main alert time is copied for any nonzero tpAlert, while dataHasAlert further
            // down is true only when tpAlert is exactly 1.
            if(taskdao.getTpAlert()!=0){
                Date dataAlertDate = new Date();
                dataAlertDate.setTime(taskdao.getTpAlertTime());
                plannerData.setDataAlertTime(dataAlertDate);
            }else{
                plannerData.setDataAlertTime(null);
            }

            // Each of the four extra alert slots uses 0 as "no alert" and becomes null; otherwise
            // the stored milliseconds become a Date.
            if(taskdao.getAlertTime1()!=0){
                Date dataAlertTime1 = new Date();
                dataAlertTime1.setTime(taskdao.getAlertTime1());
                plannerData.setDataAlertTime1(dataAlertTime1);
            }else{
                plannerData.setDataAlertTime1(null);
            }

            if(taskdao.getAlertTime2()!=0){
                Date dataAlertTime2 = new Date();
                dataAlertTime2.setTime(taskdao.getAlertTime2());
                plannerData.setDataAlertTime2(dataAlertTime2);
            }else{
                plannerData.setDataAlertTime2(null);
            }

            if(taskdao.getAlertTime3()!=0){
                Date dataAlertTime3 = new Date();
                dataAlertTime3.setTime(taskdao.getAlertTime3());
                plannerData.setDataAlertTime3(dataAlertTime3);
            }else{
                plannerData.setDataAlertTime3(null);
            }

            if(taskdao.getAlertTime4()!=0){
                Date dataAlertTime4 = new Date();
                dataAlertTime4.setTime(taskdao.getAlertTime4());
                plannerData.setDataAlertTime4(dataAlertTime4);
            }else{
                plannerData.setDataAlertTime4(null);
            }


            // An empty sub-task string is sent as null, so "" and null look the same on the
            // PlannerData side.
            if(taskdao.getSub_tasks()!=null&&!"".equals(taskdao.getSub_tasks())){
                plannerData.setSub_tasks(taskdao.getSub_tasks());
            }else{
                plannerData.setSub_tasks(null);
            }

            // A tpIsProject of 2 is the only case that carries the local foreign key; gettaskdao
            // restores 2 whenever that key is non-empty.
            if(taskdao.getTpIsProject()==2){
                plannerData.setDataForeignKey(taskdao.getTpLocalFK());
            }


            // The due date is copied only when tpDueDateNo is 1; any other value clears both the
            // date and the hasDate flag, whatever tpDueDate holds.
            if(taskdao.getTpDueDateNo()==1){
                Date date = new Date();
                date.setTime(taskdao.getTpDueDate());
                plannerData.setDataDate(date);
                plannerData.setDataHasDate(true);
            }else {
                plannerData.setDataHasDate(false);
                plannerData.setDataDate(null);
            }
            plannerData.setDataHasAlert(taskdao.getTpAlert()==1);
            plannerData.setDataIsDeleted(taskdao.getIsDelete()==1);
            plannerData.setDataIsRepeat(taskdao.getTpRepeat()==1);
            plannerData.setDataPrimaryKey(taskdao.getTpLocalPK());
            // local priority "X0Y" is stored remotely as "XY"
            String priority = taskdao.getTpPriority();
            // Expects the three-character local form and drops a middle '0': "203" becomes "23". A
            // string whose second character is not '0' passes unchanged.
            if(priority!=null&&priority.charAt(1)=='0'){
                priority = priority.charAt(0)+priority.substring(2,3);
            }
            plannerData.setDataPriority(priority);
            // The local repeat cycle is one lower than the PlannerData value; gettaskdao subtracts
            // the 1 again, so local 0 becomes 1 here and goes back to 0.
            plannerData.setDataRepeatCycle(taskdao.getTpRepeatCycle()+1);
            plannerData.setDataRepeatType(taskdao.getTpRepeatType());
            // local status codes map to remote status codes
            int status = taskdao.getTpStatus();
            // Rotates codes 1→2, 2→3, 3→4, 4→1; any other value, such as 0, passes through
            // unchanged. The switch in gettaskdao is its exact inverse.
            switch (status){
                case 1:
                    status = 2;
                    break;
                case 2:
                    status = 3;
                    break;
                case 3:
                    status = 4;
                    break;
                case 4:
                    status = 1;
                    break;
            }
            plannerData.setDataStatus(status);
            plannerData.setDataTitle(taskdao.getTpTitle());
            // Projects (tpIsProject 1) become type 0; plain tasks (0) and linked tasks (2) both
            // become type 1, and for linked tasks the foreign key is what tells them apart.
            if(taskdao.getTpIsProject()==1){
                plannerData.setDataType(0);
            }else{
                plannerData.setDataType(1);
            }
            // A week rule of 0 means no weekly rule and is sent as null.
            if(taskdao.getWeekRepeatRule()!=0){
                plannerData.setDataRepeatWeekRule(taskdao.getWeekRepeatRule());
            }else{
                plannerData.setDataRepeatWeekRule(null);
            }
            plannerData.setDataUserID(taskdao.getUserID());

            // Attributes are set only when non-null, so a null leaves whatever PlannerData starts
            // with.
            if(taskdao.getData_attribute0()!=null){
                plannerData.setData_attribute0(taskdao.getData_attribute0());
            }
            if(taskdao.getData_attribute1()!=null){
                plannerData.setData_attribute1(taskdao.getData_attribute1());
            }
            if(taskdao.getData_attribute2()!=null){
                plannerData.setData_attribute2(taskdao.getData_attribute2());
            }
            if(taskdao.getData_attribute3()!=null){
                plannerData.setData_attribute3(taskdao.getData_attribute3());
            }
            if(taskdao.getData_attribute4()!=null){
                plannerData.setData_attribute4(taskdao.getData_attribute4());
            }


        }else{
            // Notes are marked with type 2. The note date is copied without a zero check, so a
            // stored 0 becomes the epoch rather than null.
            plannerData.setDataPrimaryKey(notesdao.getLocalPK());
            plannerData.setDataContent(notesdao.getContent());
            plannerData.setDataUserID(notesdao.getUserID());
            Date date = new Date();
            date.setTime(notesdao.getDate());
            plannerData.setDataDate(date);
            plannerData.setDataType(2);
            plannerData.setDataIsDeleted(notesdao.getIsDelete()==1);


            // As with tasks, a record date of 0 falls back to the current time.
            Date createDate = new Date();
            if(notesdao.getRecordDate()!=0){
                createDate.setTime(notesdao.getRecordDate());
            }
            plannerData.setDataCreateDate(createDate);

            // Image IDs are copied even when null, while recordings are set only when non-null.
            plannerData.setDataImageIDs(notesdao.getImageFiles());


            if(notesdao.getRecordings()!=null){
                plannerData.setnRecordings(notesdao.getRecordings());
            }


            if(notesdao.getData_attribute0()!=null){
                plannerData.setData_attribute0(notesdao.getData_attribute0());
            }
            if(notesdao.getData_attribute1()!=null){
                plannerData.setData_attribute1(notesdao.getData_attribute1());
            }
            if(notesdao.getData_attribute2()!=null){
                plannerData.setData_attribute2(notesdao.getData_attribute2());
            }
            if(notesdao.getData_attribute3()!=null){
                plannerData.setData_attribute3(notesdao.getData_attribute3());
            }
            if(notesdao.getData_attribute4()!=null){
                plannerData.setData_attribute4(notesdao.getData_attribute4());
            }
        }

        return plannerData;
    }

    /**
     * Start and end dates of 0 become null, while edit and create dates of 0 fall back to the
     * current time; focusItem must be non-null.
     */
    public static PlannerPomodoro getPlannerPomodoro(FocusItem focusItem){
        PlannerPomodoro plannerPomodoro = new PlannerPomodoro();

        plannerPomodoro.setTop(focusItem.isStickyTop());
        if(focusItem.getEndDate()!=0){
            Date date = new Date();
            date.setTime(focusItem.getEndDate());
            plannerPomodoro.setEndDate(date);
        }else{
            plannerPomodoro.setEndDate(null);
        }


        plannerPomodoro.setIconIndex(focusItem.getIconIndex());
        plannerPomodoro.setTitle(focusItem.getTitle());
        // Defaults to now so that a 0 edit time still gives a usable Date.
        Date editDate = new Date();
        if(focusItem.getEditDate()!=0){
            editDate.setTime(focusItem.getEditDate());
        }
        plannerPomodoro.setEditDate(editDate);


        plannerPomodoro.setAmount(focusItem.getAmount());
        plannerPomodoro.setDataId(focusItem.getPrimaryKey());
        plannerPomodoro.setFocusTime(focusItem.getFocusTime());
        Date createDate = new Date();
        if(focusItem.getCreateDate()!=0){
            createDate.setTime(focusItem.getCreateDate());
        }
        plannerPomodoro.setCreateDate(createDate);
        plannerPomodoro.setUserId(focusItem.getUserId());

        plannerPomodoro.setBreakTime(focusItem.getBreakTime());
        plannerPomodoro.setDeleted(focusItem.isDelete());
        if(focusItem.getStartDate()!=0){
            Date startdate = new Date();
            startdate.setTime(focusItem.getStartDate());
            plannerPomodoro.setStartDate(startdate);
        }else{
            plannerPomodoro.setStartDate(null);
        }

        plannerPomodoro.setBackgroundIndex(focusItem.getBackgroundIndex());
        plannerPomodoro.setType(focusItem.getType());
        plannerPomodoro.setReminders(focusItem.getReminders());
        // TextUtils.isEmpty is true for both null and "", so either case is sent as a null parent
        // id.
        if(TextUtils.isEmpty(focusItem.getParentId())){
            plannerPomodoro.setParentId(null);
        }else{
            plannerPomodoro.setParentId(focusItem.getParentId());
        }


        // Each of the six attributes is set only when non-null.
        if(focusItem.getAttribute0()!=null){
            plannerPomodoro.setAttribute0(focusItem.getAttribute0());
        }
        if(focusItem.getAttribute1()!=null){
            plannerPomodoro.setAttribute1(focusItem.getAttribute1());
        }
        if(focusItem.getAttribute2()!=null){
            plannerPomodoro.setAttribute2(focusItem.getAttribute2());
        }
        if(focusItem.getAttribute3()!=null){
            plannerPomodoro.setAttribute3(focusItem.getAttribute3());
        }
        if(focusItem.getAttribute4()!=null){
            plannerPomodoro.setAttribute4(focusItem.getAttribute4());
        }
        if(focusItem.getAttribute5()!=null){
            plannerPomodoro.setAttribute5(focusItem.getAttribute5());
        }

        return plannerPomodoro;
    }

    /**
     * Needs non-null getUpdatedAt and getDataType, and when repeat is on, non-null repeat type and
     * cycle, because these are unboxed or dereferenced without checks. Nullable dates and alert
     * times are skipped, which leaves the new Tasksdao's own defaults in place.
     */
    public static Tasksdao gettaskdao(PlannerData data){
        Tasksdao tasksdao = new Tasksdao();


        // Booleans are stored as 1 or 0, matching the ==1 tests in getPlannerData.
        if(data.isDataIsDeleted()){
            tasksdao.setIsDelete(1);
        }else{
            tasksdao.setIsDelete(0);
        }

        if(data.isDataHasAlert()){
            tasksdao.setTpAlert(1);
        }else{
            tasksdao.setTpAlert(0);
        }

        if(data.getDataAlertTime1()!=null){
            tasksdao.setAlertTime1(data.getDataAlertTime1().getTime());
        }

        if(data.getDataAlertTime2()!=null){
            tasksdao.setAlertTime2(data.getDataAlertTime2().getTime());
        }

        if(data.getDataAlertTime3()!=null){
            tasksdao.setAlertTime3(data.getDataAlertTime3().getTime());
        }

        if(data.getDataAlertTime4()!=null){
            tasksdao.setAlertTime4(data.getDataAlertTime4().getTime());
        }

        if(data.getDataAlertTime()!=null){
            tasksdao.setTpAlertTime(data.getDataAlertTime().getTime());
        }

        // The due date is copied whenever present, while the separate flag below records whether
        // it counts; getPlannerData reads the date only when the flag is 1.
        if(data.getDataDate()!=null){
            tasksdao.setTpDueDate(data.getDataDate().getTime());
        }

        if(data.isDataHasDate()){
            tasksdao.setTpDueDateNo(1);
        }else{
            tasksdao.setTpDueDateNo(0);
        }

        // Type 0 gives project 1; any other type gives 2 when a foreign key is present and 0
        // otherwise. A linked task (2) therefore goes out as type 1 with a key and comes back as
        // 2.
        if(data.getDataType().intValue()==0){
            tasksdao.setTpIsProject(1);
        }else{
            if(TextUtils.isEmpty(data.getDataForeignKey())){
                tasksdao.setTpIsProject(0);
            }else{
                tasksdao.setTpIsProject(2);
            }
        }

        // remote priority "XY" is stored locally as "X0Y"
        String priority = data.getDataPriority();
        // Only two-character values are expanded, for example "13" becomes "103"; other lengths
        // and null are stored as they come.
        if(priority!=null&&priority.length()==2){
            priority = priority.charAt(0)+"0"+priority.charAt(1);
        }
        tasksdao.setTpPriority(priority);

        if(data.getDataCreateDate()!=null){
            tasksdao.setTpRecordDate(data.getDataCreateDate().getTime());
        }
        if(data.isDataIsRepeat()){
            // The week rule, repeat type and cycle are read only when repeat is on; otherwise the
            // stored fields keep their defaults and tpRepeat is 0.
            if(data.getDataRepeatWeekRule() !=null){
                tasksdao.setWeekRepeatRule(data.getDataRepeatWeekRule().intValue());
            }

            tasksdao.setTpRepeat(1);
            tasksdao.setTpRepeatType(data.getDataRepeatType().intValue());
            // Undoes the +1 from getPlannerData: a cycle of 1 is stored as 0.
            tasksdao.setTpRepeatCycle(data.getDataRepeatCycle().intValue()-1);
        }else{
            tasksdao.setTpRepeat(0);
        }

        if(data.getDataStatus()!=null){
            // remote status codes map back to local status codes
            int dataStatus = data.getDataStatus().intValue();
            // Inverse rotation: 1→4, 2→1, 3→2, 4→3. For example, 1 is stored as 4, and
            // getPlannerData maps 4 back to 1; unknown codes pass through.
            switch (dataStatus){
                case 1:
                    dataStatus = 4;
                    break;
                case 2:
                    dataStatus = 1;
                    break;
                case 3:
                    dataStatus = 2;
                    break;
                case 4:
                    dataStatus = 3;
                    break;
            }
            tasksdao.setTpStatus(dataStatus);
        }



        // Empty or null sub-tasks are not written, so the Tasksdao default is kept.
        if(data.getSub_tasks()!=null&&!"".equals(data.getSub_tasks())){
            tasksdao.setSub_tasks(data.getSub_tasks());
        }


        // Attributes are copied as they are, nulls included, unlike the null-guarded copies in
        // getPlannerData.
        tasksdao.setData_attribute0(data.getData_attribute0());
        tasksdao.setData_attribute1(data.getData_attribute1());
        tasksdao.setData_attribute2(data.getData_attribute2());
        tasksdao.setData_attribute3(data.getData_attribute3());
        tasksdao.setData_attribute4(data.getData_attribute4());

        tasksdao.setObjectId(data.getObjectId());
        tasksdao.setUserID(data.getDataUserID());
        tasksdao.setTpLocalFK(data.getDataForeignKey());
        tasksdao.setTpLocalPK(data.getDataPrimaryKey());
        tasksdao.setTpTitle(data.getDataTitle());

        tasksdao.setTpNote(data.getDataContent());

        // Sync date comes from the PlannerData update time and sync status is reset to 0, the same
        // pair set by the other two rebuild methods.
        tasksdao.setTpSyncDate(data.getUpdatedAt().getTime());
        tasksdao.setSyncStatus(0);
        return tasksdao;
    }


    /**
     * Unlike gettaskdao, the data date, create date and update time are read without null checks,
     * so all three must be set. The title is copied although getPlannerData does not set one for
     * notes.
     */
    public static Notesdao getNotesdao(PlannerData plannerData){
        Notesdao notesdao = new Notesdao();

        if(plannerData.isDataIsDeleted()){
            notesdao.setIsDelete(1);
        }else{
            notesdao.setIsDelete(0);
        }


        notesdao.setContent(plannerData.getDataContent());
        notesdao.setDate(plannerData.getDataDate().getTime());
        notesdao.setLocalPK(plannerData.getDataPrimaryKey());
        notesdao.setRecordDate(plannerData.getDataCreateDate().getTime());
        notesdao.setSyncDate(plannerData.getUpdatedAt().getTime());
        notesdao.setTitle(plannerData.getDataTitle());
        notesdao.setObjectId(plannerData.getObjectId());
        notesdao.setSyncStatus(0);
        notesdao.setUserID(plannerData.getDataUserID());
        notesdao.setImageFiles(plannerData.getDataImageIDs());
        notesdao.setRecordings(plannerData.getnRecordings());


        notesdao.setData_attribute0(plannerData.getData_attribute0());
        notesdao.setData_attribute1(plannerData.getData_attribute1());
        notesdao.setData_attribute2(plannerData.getData_attribute2());
        notesdao.setData_attribute3(plannerData.getData_attribute3());
        notesdao.setData_attribute4(plannerData.getData_attribute4());


        return notesdao;
    }

    /**
     * getUpdatedAt must be non-null. Null dates, reminders and parent id are skipped so
     * FocusItem's defaults remain, and attributes are copied as they are.
     */
    public static FocusItem getFocusItem(PlannerPomodoro plannerPomodoro){
        FocusItem focusItem = new FocusItem();

        focusItem.setDelete(plannerPomodoro.getDeleted());

        focusItem.setSyncDate(plannerPomodoro.getUpdatedAt().getTime());
        focusItem.setSyncStatus(0);

        focusItem.setType(plannerPomodoro.getType());
        focusItem.setUserId(plannerPomodoro.getUserId());

        focusItem.setStickyTop(plannerPomodoro.getTop());

        focusItem.setIconIndex(plannerPomodoro.getIconIndex());

        focusItem.setBackgroundIndex(plannerPomodoro.getBackgroundIndex());

        focusItem.setTitle(plannerPomodoro.getTitle());

        focusItem.setAmount(plannerPomodoro.getAmount());

        focusItem.setPrimaryKey(plannerPomodoro.getDataId());

        focusItem.setFocusTime(plannerPomodoro.getFocusTime());

        focusItem.setBreakTime(plannerPomodoro.getBreakTime());

        if(plannerPomodoro.getCreateDate()!=null){
            focusItem.setCreateDate(plannerPomodoro.getCreateDate().getTime());
        }

        if(plannerPomodoro.getEditDate()!=null){
            focusItem.setEditDate(plannerPomodoro.getEditDate().getTime());
        }

        if(plannerPomodoro.getStartDate()!=null){
            focusItem.setStartDate(plannerPomodoro.getStartDate().getTime());
        }

        if(plannerPomodoro.getEndDate()!=null){
            focusItem.setEndDate(plannerPomodoro.getEndDate().getTime());
        }

        if(plannerPomodoro.getReminders()!=null){
            focusItem.setReminders(plannerPomodoro.getReminders());
        }

        if(plannerPomodoro.getParentId()!=null){
            focusItem.setParentId(plannerPomodoro.getParentId());
        }

        focusItem.setAttribute0(plannerPomodoro.getAttribute0());
        focusItem.setAttribute1(plannerPomodoro.getAttribute1());
        focusItem.setAttribute2(plannerPomodoro.getAttribute2());
        focusItem.setAttribute3(plannerPomodoro.getAttribute3());
        focusItem.setAttribute4(plannerPomodoro.getAttribute4());
        focusItem.setAttribute5(plannerPomodoro.getAttribute5());

        return focusItem;
    }

    /**
     * objectId must be non-null because equals is called on it; it is true only for the three
     * listed task ids.
     */
    public static boolean isDefaultTask(String objectId){

        if(objectId.equals("Planner_default_task_0")||objectId.equals("Planner_default_task_1")||objectId.equals("Planner_default_task_2")){
            return true;
        }
        return false;

    }

    /**
     * True only for the single default note id; a null objectId throws.
     */
    public static boolean getDefaultNote(String objectId){

        if(objectId.equals("Planner_default_note_0")){
            return true;
        }
        return false;
    }

    /**
     * True only for the default focus id; a null objectId throws.
     */
    public static boolean getDefaultFocus(String objectId){

        if(objectId.equals("default_pomo_id") ){
            return true;
        }
        return false;
    }
}
