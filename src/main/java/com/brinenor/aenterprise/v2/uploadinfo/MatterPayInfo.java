/*
 * Works out the billing inputs for uploading one evidence record. getPayInfo takes the rate and
 * free count either from SeverConfig or from the stored PayDataBean with the record's creation
 * time, then sets the upload type and file count from the matter type and a saved bdcSign
 * preference. The result is returned in a new Data object and nothing is cached between calls.
 */
package com.brinenor.aenterprise.v2.uploadinfo;

import android.content.Context;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.PayDataBean;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;

import org.xutils.ex.DbException;

public class MatterPayInfo {
    private Context context;

    public MatterPayInfo(Context context){
        this.context = context;
    }

    /**
     * Defaults are uploadType 1, day and free 0 and an empty fileCount; day and free stay 0 when
     * no PayDataBean matches or the query throws, and fileCount stays empty for any type without
     * PZ.
     */
    public Data getPayInfo(MattersEvidence evidence){
        Data data = new Data();
        String fileCount = "";
        int uploadType = 1;
        int day = 0;
        int free = 0;
        // When the global flag is on, the configured values are used and the database is not
        // queried.
        if (SeverConfig.yzUloadp) {
            day = SeverConfig.yzpayDay;
            free = SeverConfig.yzpayFree;
        }else {
            try {
                PayDataBean payDataBean = BaseApplication.dbManager.selector(PayDataBean.class)
                        .where("crttime", "=", evidence.getCrttime()).findFirst();
                if (payDataBean != null) {
                    day = payDataBean.getDay();
                    free = payDataBean.getFree();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // contains matches any type that includes PZ, such as a batch variant. With bdcSign saved
        // as true the upload is type 2 and counts as the literal "1"; otherwise the record's own
        // file count is passed through.
        if (evidence.getMattersType().contains("PZ")) {//PZ 或者PZ批量
            boolean bdcSign = (boolean) SharedPreferencesUtils.getParam(context,
                    "bdcSign", false);
            if (bdcSign) {
                uploadType = 2;
                fileCount = "1";
            } else {
                fileCount = evidence.getFileCount();
            }
        }
        data.setDay(day);
        data.setFree(free);
        data.setUploadType(uploadType);
        data.setFileCount(fileCount);
        return  data;
    }


    /**
     * Result of getPayInfo; fileCount is kept as a String taken straight from the record or set to
     * the literal 1.
     */
    public class Data{
        private int day;//收费标准
        private int free;//首证价格(不参与计费的文件个数)
        private int uploadType;//上传类型
        private String fileCount;//上传文件总个数

        /**
         * 收费标准
         * @return
         */
        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        /**
         * 首证价格(不参与计费的文件个数)
         * @return
         */
        public int getFree() {
            return free;
        }

        public void setFree(int free) {
            this.free = free;
        }

        /**
         * 上传类型
         * @return
         */
        public int getUploadType() {
            return uploadType;
        }

        public void setUploadType(int uploadType) {
            this.uploadType = uploadType;
        }

        /**
         * 上传文件总个数
         * @return
         */
        public String getFileCount() {
            return fileCount;
        }

        public void setFileCount(String fileCount) {
            this.fileCount = fileCount;
        }
    }
}
