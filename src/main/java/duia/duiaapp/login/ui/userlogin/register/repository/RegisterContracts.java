/*
 * Groups the register contracts: RegisterDataSource for requesting a verification code and
 * clearing pending work, and an empty IPresenter subtype used as a marker.
 */
package duia.duiaapp.login.ui.userlogin.register.repository;

import duia.duiaapp.login.core.base.contract.IPresenter;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.ui.userlogin.register.bean.RegisterResult;

public class RegisterContracts {
    public interface RegisterDataSource{

        void obtainVCode(String phoneNumber,int channel,ResultCallback<RegisterResult> callback);

        void clear();
    }

    public interface RegisterPresenterContract extends IPresenter {

    }
}
