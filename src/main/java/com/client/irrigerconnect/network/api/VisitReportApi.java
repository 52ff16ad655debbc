/*
 * Retrofit declarations of the visit report endpoints, each returning an RxJava Single that emits
 * one response or an error. Reads come back in wrapper response types, while every insert and
 * delete returns ChangeData. Activities and photos are written in batches under a visit path, and
 * batch deletes send their list as the body of a DELETE.
 */
package com.client.irrigerconnect.network.api;

import com.client.irrigerconnect.model.data.VisitReport;
import com.client.irrigerconnect.model.data.VisitReportActivity;
import com.client.irrigerconnect.model.data.VisitReportPhoto;
import com.client.irrigerconnect.network.api.model.ChangeData;
import com.client.irrigerconnect.network.api.model.SystemActivities;
import com.client.irrigerconnect.network.api.model.VisitActivities;
import com.client.irrigerconnect.network.api.model.VisitActivity;
import com.client.irrigerconnect.network.api.model.VisitPhoto;
import com.client.irrigerconnect.network.api.model.VisitPhotos;
import com.client.irrigerconnect.network.api.model.VisitReportResp;
import com.client.irrigerconnect.network.api.model.VisitReports;

import io.reactivex.Single;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Visit reports, their activities and photos. Visits, activities and photos are addressed by
 * their idUuid; "-" as id_visita means each item carries its own visitReportId.
 */
public interface VisitReportApi {

    /**
     * The farm id is numeric, unlike the visit and item ids, which are idUuid strings.
     */
    @GET("fazenda/{farm_id}/visitas")
    Single<VisitReports> getVisitReportsByFarm(@Path("farm_id") long farmId);

    /**
     * Activity kinds are fetched per language; the string goes into the path as given.
     */
    @GET("atividades_sistema/{language}")
    Single<SystemActivities> getSystemActivity(@Path("language") String language);

    @GET("visita/{id_visita}")
    Single<VisitReportResp> getVisitReport(@Path("id_visita") String idUuid);

    /**
     * One POST carries the whole list, and the same route serves new and changed visits.
     */
    @POST("insert/visita")
    Single<ChangeData> upsertVisitReports(@Body List<VisitReport> visitReports);

    /**
     * Deletes one visit by idUuid and sends no body.
     */
    @DELETE("delete/visita/{id_visita}")
    Single<ChangeData> deleteVisitReport(@Path("id_visita") String idUuid);

    @GET("visita/{id_visita}/atividades")
    Single<VisitActivities> getActivitiesOfVisitReport(@Path("id_visita") String visitIdUuid);

    @GET("atividade_visita/{id_atividade}")
    Single<VisitActivity> getActivity(@Path("id_atividade") String idUuid);

    /**
     * visitId fills the path and the list goes as the JSON body, so a batch of activities is sent
     * in one call.
     */
    @POST("insert/visita/{id_visita}/atividades")
    Single<ChangeData> upsertActivities(@Path("id_visita") String visitId,
            @Body List<VisitReportActivity> activities);

    @HTTP(method = "DELETE", path = "delete/visita/{id_visita}/atividades", hasBody = true)
    Single<ChangeData> deleteActivities(@Path("id_visita") String visitId,
            @Body List<VisitReportActivity> activities);

    @GET("visita/{id_visita}/fotos")
    Single<VisitPhotos> getPhotosOfVisit(@Path("id_visita") String visitIdUuid);

    @GET("foto_visita/{id_foto}")
    Single<VisitPhoto> getPhoto(@Path("id_foto") String idUuid);

    /**
     * Form parts named as VisitReportPhoto's fields; the file goes in part "photo", absent when
     * the photo has no local file.
     */
    @Multipart
    @POST("insert/visita/{id_visita}/fotos")
    Single<ChangeData> upsertPhoto(@Path("id_visita") String visitId,
            @Part("idUuid") RequestBody idUuid,
            @Part("createdAt") RequestBody createdAt,
            @Part("modifiedAt") RequestBody modifiedAt,
            @Part("order") RequestBody order,
            @Part("visitReportId") RequestBody visitReportId,
            @Part("fieldId") RequestBody fieldId,
            @Part("description") RequestBody description,
            @Part MultipartBody.Part photo);

    /**
     * Same body-carrying DELETE as for activities, here for a batch of photos under one visit
     * path.
     */
    @HTTP(method = "DELETE", path = "delete/visita/{id_visita}/fotos", hasBody = true)
    Single<ChangeData> deletePhotos(@Path("id_visita") String visitId,
            @Body List<VisitReportPhoto> photos);
}
