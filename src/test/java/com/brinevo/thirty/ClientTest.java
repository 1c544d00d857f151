package com.brinevo.thirty;

import android.os.Looper;

import com.brinevo.thirty.controller.CreateAccountController;
import com.brinevo.thirty.model.CountryModel;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.ResponseStatus;
import com.brinevo.thirty.myUtils.MyUtils;
import com.google.common.util.concurrent.FutureCallback;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ClientTest extends AppTest {

    private ResponseMessage<List<CountryModel>> answer;
    private Throwable failure;
    private Thread callbackThread;

    private final FutureCallback<ResponseMessage<List<CountryModel>>> callback = new FutureCallback<ResponseMessage<List<CountryModel>>>() {
        @Override
        public void onSuccess(ResponseMessage<List<CountryModel>> result) {
            callbackThread = Thread.currentThread();
            answer = MyUtils.constructReponseMessageWithList(result, CountryModel.class);
        }

        @Override
        public void onFailure(Throwable t) {
            callbackThread = Thread.currentThread();
            failure = t;
        }
    };

    @Test
    public void controllerCallReachesTheBackendAndAnswersOnTheMainThread() {
        CreateAccountController.getCountries(callback, "en");
        waitFor(() -> answer != null);

        assertSame(Looper.getMainLooper().getThread(), callbackThread);
        assertEquals(ResponseStatus.code.Success, answer.getStatus().currentState);
        List<CountryModel> countries = answer.getObject();
        int us = countries.indexOf(new CountryModel("US"));
        assertTrue(us >= 0);
        assertNotNull(countries.get(us).toString());
    }

    @Test
    public void noBackendFailsTheCall() {
        backend.stop();
        CreateAccountController.getCountries(callback, "en");
        waitFor(() -> failure != null);

        assertSame(Looper.getMainLooper().getThread(), callbackThread);
    }
}
