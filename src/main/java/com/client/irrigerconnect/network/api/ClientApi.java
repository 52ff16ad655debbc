/*
 * Retrofit interface whose paths are relative to the base URL set in ApiModule, with path values
 * substituted into the braces. Methods returning Call are run with enqueue or execute, and Single
 * and Flowable come from the RxJava2 adapter. Request and response bodies are JSON through Gson,
 * except the form-encoded calls.
 */
package com.client.irrigerconnect.network.api;

import com.client.irrigerconnect.model.data.Flag;
import com.client.irrigerconnect.model.data.Irrigation;
import com.client.irrigerconnect.model.data.Precipitation;
import com.client.irrigerconnect.model.data.SoilMoisture;
import com.client.irrigerconnect.model.data.Weather;
import com.client.irrigerconnect.network.api.model.AppVersion;
import com.client.irrigerconnect.network.api.model.ChangeData;
import com.client.irrigerconnect.network.api.model.Default;
import com.client.irrigerconnect.network.api.model.EulaAcceptResponse;
import com.client.irrigerconnect.network.api.model.EulaResponse;
import com.client.irrigerconnect.network.api.model.GetData;
import com.client.irrigerconnect.network.api.model.GetFarm;
import com.client.irrigerconnect.network.api.model.IrrigationForecastApi;
import com.client.irrigerconnect.network.api.model.LoginResponse;
import com.client.irrigerconnect.network.api.model.RegistraEmail;
import com.client.irrigerconnect.network.api.model.ScheduleCalculateRequest;
import com.client.irrigerconnect.network.api.model.ScheduleCalculateResponse;
import com.client.irrigerconnect.network.api.model.ScheduleRegisterRequest;
import com.client.irrigerconnect.network.api.model.ScheduleRegisterResponse;
import com.client.irrigerconnect.network.api.model.UpdateConfiguration;
import com.client.irrigerconnect.network.api.model.WeatherForecast;
import com.client.irrigerconnect.network.api.model.Weathers;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Defines the methods' signature to access the servers api
 */
public interface ClientApi {

    @FormUrlEncoded @POST("usuario/registra_email") Call<RegistraEmail> registra(
            @Field("email") String email,
            @Field("email_contato") String emailContato,
            @Field("app_versao") String appVersao,
            @Field("app_idioma") String appIdioma);

    @POST("usuario/registra_email") Call<RegistraEmail> registra(@Body RegistraEmail registraEmail);

    /**
     * Each map entry becomes one form field, and a null key or value makes Retrofit throw.
     */
    @FormUrlEncoded @POST("usuario/login") Call<LoginResponse> login(
            @FieldMap Map<String, String> params);

    /**
     * The Default<String> response fits CallbackWrapper's type bound.
     */
    @FormUrlEncoded @POST("usuario/recuperar/senha")
    Call<Default<String>> recoverPassword(
            @FieldMap Map<String, String> params);

    /**
     * The three arguments fill the path in order, so 5, 2 and 9 give usuario/refresh/5/2/9.
     */
    @GET("usuario/refresh/{userId}/{userTypeCode}/{farmId}")
    Single<LoginResponse> refreshFarmData(@Path("userId") long userId,
            @Path("userTypeCode") int userTypeCode, @Path("farmId") long farmId);

    /**
     * Combines two path parameters with two form fields in the body.
     */
    @FormUrlEncoded @POST("usuario/{id_user}/update/configuracao/tipo/{type_configuracao}")
    Call<UpdateConfiguration> updateConfiguration(
            @Path("id_user") long userId,
            @Path("type_configuracao") int configurationTypeId,
            @Field("configuracao") String value,
            @Field("type_user") String userTypeCode);

    /**
     * The Single emits once or errors, and is never empty.
     */
    @GET("app/android/connect/version") Single<AppVersion> getLastConnectAppVersion();

    /**
     * Year, month and day are written as plain ints with no padding, so month 3 becomes "3", not
     * "03".
     */
    @GET("fazenda/{farm_id}/data/{year}/{month}/{day_of_month}/get/clima")
    Call<Weathers> getWeatherFromDate(@Path("farm_id") long farmId,
            @Path("year") int year,
            @Path("month") int month,
            @Path("day_of_month") int dayOfMonth);

    /**
     * Uses the same date segments as getWeatherFromDate, with a different final segment and a
     * GetData response.
     */
    @GET("fazenda/{farm_id}/data/{year}/{month}/{day_of_month}/get/todas_informacoes")
    Call<GetData> getWeatherIrrigationSoilMoisturePrecipitationFromDate(@Path("farm_id") long farmId,
            @Path("year") int year,
            @Path("month") int month,
            @Path("day_of_month") int dayOfMonth);

    @GET("fazenda/{farm_id}/previsoes_climaticas")
    Call<WeatherForecast> getWeatherForecasts(@Path("farm_id") long farmId);

    @GET("fazenda/{farm_id}/get/previsoes_irrigations")
    Call<IrrigationForecastApi> getIrrigationForecasts(@Path("farm_id") long farmId);

    /**
     * Same URL as getFarmsUpdate, but this one expects a single JSON object, and Gson fails if an
     * array arrives.
     */
    @GET("fazendas_por_usuario/{farm_id}/{email}/")
    Single<GetFarm> getFarm(@Path("farm_id") long farmId, @Path("email") String email);

    /**
     * Expects a JSON array, and a single object fails to parse.
     */
    @GET("fazendas_por_usuario/{farm_id}/{email}/")
    Single<List<GetFarm>> getFarmsUpdate(@Path("farm_id") long farmId, @Path("email") String email);

    /**
     * For an HTTP call this Flowable emits at most one item.
     */
    @GET("usuario/get-eula/{interface}/{eula_type}/{language}")
    Flowable<EulaResponse> getEula(@Path("interface") String itf,
            @Path("eula_type") String eulaType, @Path("language") String language);

    /**
     * A POST without a body, where all four values travel in the path.
     */
    @POST("usuario/accept-eula/{id_user}/{type_user}/{interface}/{eula_type}")
    Flowable<EulaAcceptResponse> acceptEula(@Path("id_user") long userId,
            @Path("type_user") long userType,
            @Path("interface") String itf,
            @Path("eula_type") String eulaType);

    @GET("app/android/scheduling/version") Single<AppVersion> getLastSchedulingAppVersion();

    @POST("programacao/cadastra") Single<ScheduleRegisterResponse> registerSchedule(
            @Body ScheduleRegisterRequest request);

    /**
     * A POST carrying only the path id, with no body.
     */
    @POST("parcela/{id_parcela}/calcula_manejo_previsao")
    Single<Default<String>> calculateManagementIrrigationForecastOfField(
            @Path("id_parcela") long parcelaId);

    /**
     * Shares its request and response types with saveScheduleData and differs only in path.
     */
    @POST("programacao/edita") Single<ScheduleCalculateResponse> calculateScheduleData(
            @Body ScheduleCalculateRequest request);

    @POST("programacao/salva") Single<ScheduleCalculateResponse> saveScheduleData(
            @Body ScheduleCalculateRequest request);

    @HTTP(method = "DELETE", path = "delete/precipitacao", hasBody = true)
    Call<ChangeData> deletePrecipitations(@Body List<Precipitation> list);

    /**
     * Each delete endpoint has an insert counterpart for the same data type, and both return
     * ChangeData.
     */
    @POST("insert/precipitacao")
    Call<ChangeData> upsertPrecipitations(@Body List<Precipitation> precipitations);

    @HTTP(method = "DELETE", path = "delete/flag", hasBody = true)
    Call<ChangeData> deleteFlags(@Body List<Flag> list);

    @POST("insert/flag")
    Call<ChangeData> upsertFlags(@Body List<Flag> flags);

    /**
     * Same delete pattern as for precipitations and flags.
     */
    @HTTP(method = "DELETE", path = "delete/irrigacao", hasBody = true)
    Call<ChangeData> deleteIrrigations(@Body List<Irrigation> list);

    @POST("insert/irrigacao")
    Call<ChangeData> upsertIrrigations(@Body List<Irrigation> irrigations);

    /**
     * Same delete pattern, here for soil moisture entries.
     */
    @HTTP(method = "DELETE", path = "delete/umidade", hasBody = true)
    Call<ChangeData> deleteSoilMoistures(@Body List<SoilMoisture> list);

    @POST("insert/umidade")
    Call<ChangeData> upsertSoilMoisture(@Body List<SoilMoisture> soilMoistures);

    @HTTP(method = "DELETE", path = "delete/clima", hasBody = true)
    Call<ChangeData> deleteWeathers(@Body List<Weather> list);

    /**
     * Last of the insert endpoints, sending the whole list as one JSON array.
     */
    @POST("insert/clima")
    Call<ChangeData> upsertWeathers(@Body List<Weather> weathers);

}
