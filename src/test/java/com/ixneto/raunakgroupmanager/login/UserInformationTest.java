package com.ixneto.raunakgroupmanager.login;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.Backend;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.config.ConfigLoader;
import com.ixneto.raunakgroupmanager.config.IConfigDataLoad;
import com.ixneto.raunakgroupmanager.login.userinfo.IUserInformationFetchListener;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformation;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationParser;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import backendstub.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserInformationTest {

    private BackendServer server;
    private final String[] answer = new String[1];

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        final boolean[] loaded = new boolean[1];
        ConfigLoader.getInstance().loadConfig(new IConfigDataLoad() {
            @Override
            public void onConfigSuccess() {
                loaded[0] = true;
            }

            @Override
            public void onConfigFailure(int errorCode) {
            }
        });
        Backend.await(() -> loaded[0]);
    }

    @After
    public void tearDown() {
        System.clearProperty("raunakgroupmanager.config.url");
        server.stop();
    }

    private String signIn(String email, String password) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("password", password);
        map.put("signin_type", "0");
        answer[0] = null;
        NetworkUtils.startStringRequest(ConfigData.getURL("URL_SIGN_IN"), "TAG", map, new IVolleyResponseListener() {
            @Override
            public void onResponse(String response, String TAG) {
                answer[0] = response;
            }

            @Override
            public void onErrorResponse(VolleyError error, String TAG) {
                answer[0] = "";
            }
        });
        Backend.await(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void signInKeepsTheManagerAcrossARestart() throws Exception {
        String response = signIn("manager@raunakgroup.example", "manager123");
        assertTrue(AndroidUtils.processAndReturnNetworkResponse(response).success);
        UserInformation info = UserInformationParser.parseAndGetData(response);

        assertEquals("101", info.user_id);
        UserInformationManager.getInstance().setUp();
        UserInformationManager manager = UserInformationManager.getInstance();
        assertTrue(manager.isUserLoggedIn());
        assertEquals("101", manager.getUserID());
        assertEquals("Anil Deshmukh", manager.getUserName());
        assertTrue(manager.isBuildingManager());
        assertFalse(manager.isHomeManager());
        assertEquals("11", manager.getProjectIdList());
        assertEquals("21,22", manager.getBuildingIdList());
        assertEquals("Tower A", manager.getBuildingListOwned().get(0).name);
        assertEquals("A-101", manager.getProjectList().get(0).buildings.get(0).flats.get(0).name);
        assertEquals(2, manager.getProfileBuildingInfos().size());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        NetworkPostResponse response = AndroidUtils.processAndReturnNetworkResponse(
                signIn("manager@raunakgroup.example", "wrong"));

        assertFalse(response.success);
        assertEquals("Invalid email or password.", response.message);
        assertFalse(UserInformationManager.getInstance().isUserLoggedIn());
    }

    @Test
    public void profileFetchKeepsTheTokenOfTheSignIn() throws Exception {
        UserInformationParser.parseAndGetData(signIn("manager@raunakgroup.example", "manager123"));
        final UserInformation[] fetched = new UserInformation[1];
        UserInformationManager.getInstance().fetchUserInformation(new IUserInformationFetchListener() {
            @Override
            public void onUserInformationFetchSuccess(UserInformation userInformation) {
                fetched[0] = userInformation;
            }

            @Override
            public void onUserInformationFetchFailure(String message) {
            }
        });
        Backend.await(() -> fetched[0] != null);

        assertEquals("Tower B", fetched[0].profileBuildingInfos.get(1).building_name);
        assertTrue(UserInformationManager.getInstance().isUserLoggedIn());
    }
}
