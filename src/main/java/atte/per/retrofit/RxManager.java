package atte.per.retrofit;

import atte.per.constants.Constants;
import atte.per.entity.bus.LoginInvalidBusEntity;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs a request off the main thread and hands its answer to the call on the main thread.
 */
public class RxManager {

    public static void http(Observable<NetModel> observable, final ResponseCall call) {
        // The request runs on an IO thread; the answer is delivered on the main thread because the
        // callbacks touch views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NetModel>() {
                    @Override
                    public void onNext(NetModel model) {
                        // A token the server no longer knows ends the session: the home screen
                        // logs out on this event and closes every screen, so the caller hears
                        // nothing and adds no error of its own to the home screen's message.
                        if (model.code == Constants.INVALID_LOGIN_CODE) {
                            EventBus.getDefault().post(new LoginInvalidBusEntity(model.msg));
                        } else {
                            call.success(model);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Any exception ends here: a failed connection, a timeout, an HTTP error
                        // status or a body Gson cannot read.
                        call.error();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
