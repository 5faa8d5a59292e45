/*
 * SelectDevicePresenter calls onSuccess after a bind succeeds and showToast with the failure
 * message. bindDeviceBean takes the screen's SelectDeviceBean.
 */
package unnamed;

import com.renrilin.stepward.module.login.SelectDeviceBean;

/**
 * The device choice screen, as SelectDevicePresenter reports to it.
 */
public interface SelectDeviceView {
    void bindDeviceBean(SelectDeviceBean deviceBean);

    void showToast(String s);

    void onSuccess();
}
