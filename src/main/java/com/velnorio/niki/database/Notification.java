package com.velnorio.niki.database;

/**
 * One received push notification, as stored in the notification database.
 */
public class Notification {

    /**
     * Primary key of the row. insertOrUpdate replaces any stored notification with the same id.
     */
    private long id;
    private String title;
    private String message;
    private String action;
    private String campaignId;
    private String image;
    private String url;
    private String sessionId;
    private String type;
    private String statusCode;
    private String domain;
    /**
     * loadAll sorts by this value, oldest first, and breaks ties by id.
     */
    private long notificationTime;
    /**
     * Stored as 1 or 0. NotificationDao.updateActionStatus only ever sets it to true.
     */
    private boolean actionTaken;
    private String actionText;
    private String meta;
    private String shareText;
    /**
     * Boxed so that "no validity" (null) stays distinct from zero. Null is written as SQL NULL and
     * read back as null.
     */
    private Long offerValidity;
    private String ticketId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public long getNotificationTime() {
        return notificationTime;
    }

    public void setNotificationTime(long notificationTime) {
        this.notificationTime = notificationTime;
    }

    public boolean getActionTaken() {
        return actionTaken;
    }

    public void setActionTaken(boolean actionTaken) {
        this.actionTaken = actionTaken;
    }

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public String getMeta() {
        return meta;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public Long getOfferValidity() {
        return offerValidity;
    }

    public void setOfferValidity(Long offerValidity) {
        this.offerValidity = offerValidity;
    }

    public String getTicketId() {
        return ticketId;
    }
}
