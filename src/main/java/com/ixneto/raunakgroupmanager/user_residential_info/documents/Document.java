/*
 * Holds one entry of the document list as read by DocumentParser: an ID, a display name, an icon
 * address and an integer status, which DocumentAdapter treats as uploaded only when it equals 1.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.documents;

public class Document {

    private int documentId;
    private String documentName;
    private int documentStatus;
    private String icon;

    public int getDocumentId() {
        return documentId;
    }

    public String getDocumentName() {
        return documentName;
    }

    public int getDocumentStatus() {
        return documentStatus;
    }

    public String getIcon() {
        return icon;
    }

    public void setDocumentId(int documentId) {
        this.documentId = documentId;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public void setDocumentStatus(int documentStatus) {
        this.documentStatus = documentStatus;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
