/*
 * Builds and sends a create-test request from the form data, and packs the outcome into an
 * IxlaliaTakeTest holding a question list, a submit config, the response and a server force-create
 * flag. The form's selections, counts and flags become request parameters. api.execute then runs
 * the request through IxlaliaCreateTestCall. On success it maps "submit_config" with jsonMapper
 * and collects each element of the "result" array. On failure it reads the top-level
 * "force_create" value instead. Any exception while reading either branch returns an empty list
 * with a local failure response.
 */
package app.api;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.onboarding.IxlaliaIntentData;
import app.test.submit.SubmitConfig;
import app.torrador.IxlaliaTakeTest;
import kotlin.collections.EmptyList;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import coroutines.SuspendState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

@DebugMetadata(c = "com.garritia.selmetro.app.service.retrofit.ApiService$ixlaliaCreateTest$2", f = "ApiService.kt", l = {}, m = "invokeSuspend")
public final class IxlaliaCreateTestContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ApiClient api;
    // Form data whose selected subject and topic maps, question pair, name, medium and pyq flag
    // fill the request parameters.
    public final IxlaliaIntentData testForm;
    // The force-create flag sent with the request; the local of the same name below holds the
    // server's answer, not this value.
    public final boolean forceCreate;
    public final String remoteAddr;

    @Override
    public final Object invokeSuspend(final Object obj) {
        SuspendState state = SuspendState.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);

        ApiRequest request = new ApiRequest(
                ApiRequest.RequestType.POST,
                new IxlaliaCreateTestCall(api)
        );
        IxlaliaIntentData input = testForm;
        String addr = remoteAddr;
        boolean force = forceCreate;
        // The constructor's empty map is replaced, so only the keys put below are sent.
        request.params = new HashMap<>();
        // Only the key sets of the selection maps are sent, so the keys must be the ids; the
        // values stay behind.
        request.params.put("subject_ids", input.selectedSubjects.keySet());
        request.params.put("topic_ids", input.selectedTopics.keySet());
        // The boolean is sent as the integer 1 or 0.
        request.params.put("pyq", (input.pyq ? 1 : 0));
        // The question pair carries the count in first and, as test_duration below, the duration
        // in second.
        request.params.put("questions", input.noOfQuestions.getFirst());
        request.params.put("test_name", input.testName);
        request.params.put("remote_addr", addr);
        request.params.put("test_duration", input.noOfQuestions.getSecond());
        request.params.put("medium", input.medium);
        request.params.put("force_create", (force));
        ApiResponse response = api.execute(request);
        ArrayList list = new ArrayList();
        SubmitConfig submitConfig = null;
        // Stays null on success, and on failure whenever the body did not parse or has no
        // "force_create" key.
        Boolean forceCreate = null;
        if (response.success) {
            try {
                JSONObject configJson = response.responseJson;
                // getJSONObject throws when "submit_config" is missing, which lands in the catch
                // and returns a failure even though the server reported success.
                JSONObject configObject = configJson != null
                        ? configJson.getJSONObject("submit_config") : null;
                submitConfig = (SubmitConfig) api.jsonMapper.fromJson(SubmitConfig.class, String.valueOf(configObject));

                JSONArray result = response.resultArray;
                if (result != null) {
                    // Each element must be a JSON object; a non-object element throws, and the
                    // whole result becomes a failure.
                    int len = result.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject ob = result.getJSONObject(i);
                        list.add(ob);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If the config mapped but the loop failed, the returned result keeps that config
                // while the list is empty.
                return new IxlaliaTakeTest(EmptyList.INSTANCE, submitConfig, new ApiResponse("Failure", false), null);
            }
        } else {
            try {
                JSONObject responseJson = response.responseJson;
                // A "force_create" value that is not a boolean throws and is caught, giving an
                // empty result with a local failure response.
                forceCreate = responseJson != null && responseJson.has("force_create")
                        ? responseJson.getBoolean("force_create") : null;
            } catch (Exception e) {
                e.printStackTrace();
                return new IxlaliaTakeTest(EmptyList.INSTANCE, null, new ApiResponse("Failure", false), null);
            }
        }
        // On success forceCreate is null; on a server failure the list is empty, the config is
        // null and the original response is kept.
        return new IxlaliaTakeTest(list, submitConfig, response, forceCreate);
    }

    public IxlaliaCreateTestContinuation(
            final ApiClient api,
            final IxlaliaIntentData testForm,
            final String remoteAddr,
            final boolean forceCreate,
            final Continuation<? super IxlaliaCreateTestContinuation> completion) {
        super(2, (Continuation) completion);
        this.api = api;
        this.testForm = testForm;
        this.remoteAddr = remoteAddr;
        this.forceCreate = forceCreate;
    }

    @Override
    public final Continuation<Unit> create(final Object value, final Continuation<?> completion) {
        // Carries the client, the form, the address and the request flag into a fresh instance;
        // the value argument is unused.
        return (Continuation<Unit>) (Continuation) new IxlaliaCreateTestContinuation(api, testForm, remoteAddr, forceCreate, (Continuation) completion);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        // Starts the body with Unit, so the request runs synchronously inside this call.
        return ((IxlaliaCreateTestContinuation) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
