/*
 * Builds a list of label/value pairs for a work order by choosing a fixed list of field titles
 * from the order type and pairing each title with the content entry at the same index. handleData
 * calls getTitleList once and walks the chosen titles, so the content list must hold at least as
 * many entries as there are titles, and any extra content entries are dropped. For four of the
 * order types, a trailing remark title is added only when the last content entry is non-empty.
 */
package com.brirario.android.businessservices.utils;

import android.text.TextUtils;

import com.brirario.android.businessservices.mvp.model.WorkOrderInfoBean;

import java.util.ArrayList;
import java.util.List;

public class GetWorkOrderInfoUtils {
    /**
     * Loops over the titles, not the contents, so contents.size() must be at least the title count
     * or get(i) throws IndexOutOfBoundsException. For example, 6 titles and 7 contents yield 6
     * beans, and the seventh content is ignored.
     */
    public List<WorkOrderInfoBean> handleData(String orderType,List<String> contentLists){
        List<WorkOrderInfoBean>mWorkOrderInfoBeans= new ArrayList<>();
        List<String> mList=getTitleList(orderType,contentLists);
        for (int i=0;i<mList.size();i++){
            WorkOrderInfoBean  mWorkOrderInfoBean=new WorkOrderInfoBean(mList.get(i),contentLists.get(i));
            mWorkOrderInfoBeans.add(mWorkOrderInfoBean);
        }
        return mWorkOrderInfoBeans;
    }
    private List<String> getTitleList(String orderType,List<String> contentList) {
        List<String> mList=new ArrayList<>();
        // Branches are tested with contains in this order, so the first keyword found in orderType
        // decides the titles. A type matching no keyword leaves the list empty, and handleData
        // then returns an empty list.
        if (orderType.contains("法律援助")){
            mList.add("所在省市");
            mList.add("所在地区");
            mList.add("法援中心");
            mList.add("案件名称");
            mList.add("受理时间");
            mList.add("案件涉及");
            mList.add("案件来源");
            mList.add("事项类型");
            mList.add("法律状态");
            mList.add("案由");
            mList.add("法律地位");
            mList.add("受援人姓名");
            mList.add("性别");
            mList.add("出生日期");
            mList.add("民族");
            mList.add("国籍");
            mList.add("文化程度");
            mList.add("户籍所在地");
            mList.add("联系电话");
            mList.add("证件类型");
            mList.add("证件号码");
            mList.add("受援人类型");
            mList.add("婚姻状况");
            mList.add("健康状况");
            mList.add("邮政编码");
            mList.add("常住地址");
            mList.add("职业");
            mList.add("工作单位");
            mList.add("邮箱");
            mList.add("案情概要");
            mList.add("申请理由");
            mList.add("咨询内容");
        }else if(orderType.contains("公证办理")){
            mList.add("所在省市");
            mList.add("所在地区");
            mList.add("公证处");
            mList.add("姓名");
            mList.add("联系电话");
            mList.add("预约时间");
            // The last content entry decides whether the remark title is added. With 7 contents
            // and a non-empty last entry there are 7 titles; with an empty last entry there are 6
            // titles and that entry is not shown. An empty contentList makes get(-1) throw.
            if (TextUtils.isEmpty(contentList.get(contentList.size()-1))){
            }else {
                mList.add("备注");
            }

        }else if(orderType.contains("预约行政复议")){
            mList.add("所在省市");
            mList.add("所在地区");
            mList.add("复议机构");
            mList.add("姓名");
            mList.add("联系电话");
            mList.add("预约时间");
            if (TextUtils.isEmpty(contentList.get(contentList.size()-1))){
            }else {
                mList.add("备注");
            }
        }else if(orderType.contains("人民调解")){
            // The mediation branch always gives the same 11 titles and does no check on the last
            // content entry.
            mList.add("所在省市");
            mList.add("所在地区");
            mList.add("调委会");
            mList.add("姓名");
            mList.add("性别");
            mList.add("联系电话");
            mList.add("证件类型");
            mList.add("证件号");
            mList.add("电子邮箱");
            mList.add("调解类型");
            mList.add("调解事项");
        }else if(orderType.contains("司法鉴定")){
            mList.add("所在省市");
            mList.add("所在地区");
            mList.add("鉴定处");
            mList.add("姓名");
            mList.add("联系电话");
            mList.add("预约时间");
            if (TextUtils.isEmpty(contentList.get(contentList.size()-1))){
            }else {
                mList.add("备注");
            }
        }else if(orderType.contains("约见驻点顾问")){
            mList.add("所在省市");
            mList.add("所在地区");
            mList.add("服务单位");
            mList.add("姓名");
            mList.add("联系电话");
            mList.add("预约时间");
            if (TextUtils.isEmpty(contentList.get(contentList.size()-1))){
            }else {
                mList.add("备注");
            }
        }
        return mList;
    }
}
