/*
 * Uploads a multipart issue report with two image files on a background thread. doFileUpload
 * starts a new thread and returns at once. The thread builds fixed form fields and two file parts
 * sharing one field name, adds the user's token as an Authorization header, and posts to the
 * issues endpoint. Any exception is printed, and the connection manager is shut down in finally.
 */
package com.ixneto.raunakgroupmanager.common;

import com.android.internal.http.multipart.FilePart;
import com.android.internal.http.multipart.MultipartEntity;
import com.android.internal.http.multipart.Part;
import com.android.internal.http.multipart.StringPart;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class PostImage {

    public static void doFileUpload() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Declared outside try so finally can shut it down; it stays null if the failure
                // happens before creation.
                HttpClient client = null;
                try {

                    File firstImage = new File("/storage/emulated/0/Download/Sweet Sin Combo.jpg");
                    File secondImage = new File("/storage/emulated/0/Download/220px-Liliumbulbiferumflowertop.jpg");

                    client = new DefaultHttpClient();

                    HttpPost post = new HttpPost("https://portal.example/api/YOUR_API_KEY/v1/user/1/issues");

                    StringPart issueTypePart = new StringPart("issue_type_id", "9");
                    StringPart projectPart = new StringPart("project_id", "1");
                    StringPart buildingPart = new StringPart("building_id", "2");
                    StringPart flatPart = new StringPart("flat_id", "2");
                    StringPart titlePart = new StringPart("issue_title", "Image Post Test");
                    StringPart descriptionPart = new StringPart("issue_description", "post desc");
                    // Both files use the issue_images[] name, so they are sent as repeated values
                    // of one field.
                    FilePart firstImagePart = new FilePart("issue_images[]", firstImage);
                    FilePart secondImagePart = new FilePart("issue_images[]", secondImage);

                    MultipartEntity entity = new MultipartEntity(new Part[] {issueTypePart, projectPart, buildingPart, flatPart, titlePart, descriptionPart, firstImagePart, secondImagePart});

                    post.setEntity(entity);
                    // The header value is the word Token, a space, then the token from
                    // UserInformationManager.
                    post.addHeader("Authorization", "Token " + UserInformationManager.getInstance().getToken());
                    HttpResponse response = client.execute(post);
                    // Reads the whole response body as a string, which consumes the entity before
                    // the connection manager is shut down.
                    String response_str = EntityUtils.toString(response.getEntity());

                } catch (Exception e) {

                    // Missing files or network errors are only printed; the caller has already
                    // returned and is not told.
                    e.printStackTrace();
                } finally {
                    if (client != null) {
                        client.getConnectionManager().shutdown();
                    }
                }
            }
        }).start();

    }

}
