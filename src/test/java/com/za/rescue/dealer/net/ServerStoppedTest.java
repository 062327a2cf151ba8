package com.za.rescue.dealer.net;

import com.za.rescue.dealer.AppHost;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.ui.login.LoginActivity;
import com.za.rescue.dealer.ui.vehicleSelection.VehicleSelectionActivity;

import org.junit.Test;

/** With the dispatch server down (connection refused), a driver starting to log in is told there is no connection. */
public class ServerStoppedTest extends AppHost {

    @Test
    public void theLoginPagesShowNoConnection() throws Exception {
        // The server is stopped before the login page opens, so the update check made on opening
        // already fails.
        server.stop();
        LoginActivity login = open(LoginActivity.class);
        // The update check's toast carries an "error" prefix. The vehicle list's toast below does
        // not.
        waitFor("the update check's failure", () -> "error与服务器断开连接".equals(lastToast()));
        type(login, R.id.user_code, "ZD001");
        click(login, R.id.ll_service_car);
        follow(VehicleSelectionActivity.class);
        waitFor("the vehicle list's failure", () -> "与服务器断开连接".equals(lastToast()));
    }
}
