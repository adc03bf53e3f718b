package com.ixneto.raunakgroupmanager.login;

import com.ixneto.raunakgroupmanager.Backend;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.login.userinfo.IUserInformationFetchListener;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformation;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationParser;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backendstub.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserInformationTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.loadConfig();
    }

    @After
    public void tearDown() {
        System.clearProperty("raunakgroupmanager.config.url");
        server.stop();
    }

    @Test
    public void signInKeepsTheManagerAcrossARestart() throws Exception {
        String response = Backend.postSignIn(Backend.MANAGER_EMAIL, Backend.MANAGER_PASSWORD);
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
                Backend.postSignIn(Backend.MANAGER_EMAIL, "wrong"));

        assertFalse(response.success);
        assertEquals("Invalid email or password.", response.message);
        assertFalse(UserInformationManager.getInstance().isUserLoggedIn());
    }

    @Test
    public void profileFetchKeepsTheTokenOfTheSignIn() throws Exception {
        UserInformationParser.parseAndGetData(Backend.postSignIn(Backend.MANAGER_EMAIL, Backend.MANAGER_PASSWORD));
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
