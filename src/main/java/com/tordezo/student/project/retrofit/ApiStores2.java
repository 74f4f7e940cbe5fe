/*
 * Declares a second Retrofit service for the v1/ API: the recommendation config, tip result reads
 * and deletion, paged class history by year and month, and a multipart upload. Calls return RxJava
 * Observables, form fields go in url-encoded bodies, and the tipId list repeats its tipId[] key
 * once per element.
 */
package com.tordezo.student.project.retrofit;

import com.tordezo.student.Constant;
import com.tordezo.student.project.prepare.base.http.entity.BaseEntity;
import com.tordezo.student.project.prepare.base.http.entity.TipResultEntity;
import com.tordezo.student.project.retrofit.pojo.BasePOJO;
import com.tordezo.student.project.retrofit.pojo.ClassHistoryPOJO;
import com.tordezo.student.project.retrofit.pojo.RecommendInfoPOJO;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

public interface ApiStores2 {

    /**
     * Shares the server root from Constant.getServerUrl() with ApiStores but ends in v1/ instead
     * of NV1/, so identical relative paths under the two bases are distinct endpoints; the value
     * is fixed once the interface is initialized.
     */
    String API_SERVER_URL = Constant.getServerUrl() + "v1/";

    /**
     * 课后服务推荐信息
     */
    @GET("recommend/default_config")
    Observable<RecommendInfoPOJO> recommendInfo();

    /**
     * 冒泡单词数据提交
     */
    @FormUrlEncoded
    @POST("SmiledailyApi/delTipResult")
    Observable<BaseEntity> deleteWrongWord(@Field("tipId[]") List<String> tipId);

    /**
     * 单词掌握度获取
     *
     * @param p
     * @return
     */
    @FormUrlEncoded
    @POST("SmiledailyApi/newGetTipResult")
    Observable<TipResultEntity> getTipResultNew(@Field("p") Integer p);

    /**
     * 上课记录首页的数据
     *
     * @param year
     * @param month
     * @return
     */
    @FormUrlEncoded
    @POST("class_record/get_class_histories")
    Observable<ClassHistoryPOJO> getClassHistories(
            @Field("year") int year,
            @Field("month") int month,
            @Field("page") int page);

    /**
     * 课后服务独立口令
     *
     * @param file
     * @return
     */
    @Multipart
    @POST("recommend/upload_file")
    Observable<BasePOJO> upload(
            @Part MultipartBody.Part file,
            @PartMap Map<String, RequestBody> partMap
    );
}
