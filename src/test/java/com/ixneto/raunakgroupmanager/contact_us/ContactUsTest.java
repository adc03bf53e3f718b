/*
 * Checks the contact screen: its office details, sending an enquiry that the backend stores, and
 * refusing an enquiry with no message before any request. It also checks that the map screen shows
 * a single office marker. The @Before step fills name, email and phone, so each test varies only
 * the message or the screen it opens.
 */
package com.ixneto.raunakgroupmanager.contact_us;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.ixneto.raunakgroupmanager.about.InfoScreens;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ContactUsTest extends InfoScreens {

    @Before
    public void openContactUs() throws Exception {
        app.start(ActivityContactUs.class);
        app.waitForText("Raunak Group");
        app.type("edtName", "Meera Joshi");
        app.type("edtEmail", "meera@example.com");
        app.type("edtPhone", "9820098200");
    }

    @Test
    public void theOfficeShowsAndAnEnquiryIsSent() throws Exception {
        assertEquals("Raunak Heights\nKapurbawdi Junction\nThane West 400601\nPhone: 02225454545\n"
                + "sales@raunakgroup.example", app.text("tvAddress"));
        app.type("edtMessage", "Please call me about a 2 BHK.");
        app.click("rlSubmit");
        // The reply arrives asynchronously, so the test waits for the message label to fill before
        // reading it.
        app.waitFor(() -> !app.text("tvMessage").isEmpty());

        assertEquals("Thank you for contacting us. We will get back to you soon.", app.text("tvMessage"));
        JsonObject enquiry = server.getData().getAsJsonArray("enquiries").get(0).getAsJsonObject();
        assertEquals("Please call me about a 2 BHK.", enquiry.get("message").getAsString());
    }

    @Test
    public void anEnquiryWithoutAMessageIsRefusedOnTheForm() throws Exception {
        app.click("rlSubmit");
        assertEquals("Please enter your message.", app.text("tvMessage"));
        // Nothing reached the backend's stored enquiries, so the refusal happened on the form
        // alone.
        assertEquals(0, kept("enquiries"));
    }

    @Test
    public void theMapShowsTheOfficeMarker() throws Exception {
        app.click("rlInofLocationContainer");
        app.waitForScreen(ActivityContactUsMap.class);
        // A one-element array lets the map callback hand the map back, since a lambda can only
        // capture effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) app.view("mapView")).getMapAsync(googleMap -> map[0] = googleMap);
        // The map arrives asynchronously and its marker may be added later, so the test waits for
        // both.
        app.waitFor(() -> map[0] != null && map[0].getMarkers().size() == 1);

        Marker office = map[0].getMarkers().get(0);
        assertEquals("Raunak Group", office.getTitle());
        assertEquals(19.2307, office.getPosition().latitude, 1e-6);
        assertEquals(72.9781, office.getPosition().longitude, 1e-6);
    }
}
