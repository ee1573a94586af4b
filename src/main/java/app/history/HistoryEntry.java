package app.history;

/**
 * Plain holder for one history row, with fields matching the HST columns: the row code, sender and
 * recipient area codes and numbers as ints, the message text, and the send time as a string.
 * HistoryDatabase fills it through the no-argument constructor and setters when loading, and reads
 * it through the getters when inserting. HistoryAdapter reads it to show a row.
 */
public class HistoryEntry {
    /**
     * Mirrors hst_codigo. insertEntry ignores it, so it only holds a real value on entries read
     * back by loadEntries.
     */
    private int code;
    private int recipientAreaCode;
    private int recipientNumber;
    private String sentAt;
    private int senderAreaCode;
    private String senderMessage;
    private int senderNumber;

    public HistoryEntry(int code, int senderAreaCode, int senderNumber, String senderMessage, int recipientAreaCode, int recipientNumber, String sentAt) {
        this.code = code;
        this.senderAreaCode = senderAreaCode;
        this.senderNumber = senderNumber;
        this.senderMessage = senderMessage;
        this.recipientAreaCode = recipientAreaCode;
        this.recipientNumber = recipientNumber;
        this.sentAt = sentAt;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setSentAt(String sentAt) {
        this.sentAt = sentAt;
    }

    public void setRecipientAreaCode(int recipientAreaCode) {
        this.recipientAreaCode = recipientAreaCode;
    }

    public void setRecipientNumber(int recipientNumber) {
        this.recipientNumber = recipientNumber;
    }

    public void setSenderAreaCode(int senderAreaCode) {
        this.senderAreaCode = senderAreaCode;
    }

    public void setSenderMessage(String senderMessage) {
        this.senderMessage = senderMessage;
    }

    public void setSenderNumber(int senderNumber) {
        this.senderNumber = senderNumber;
    }

    public int getCode() {
        return this.code;
    }

    public String getSentAt() {
        return this.sentAt;
    }

    public int getRecipientAreaCode() {
        return this.recipientAreaCode;
    }

    public int getRecipientNumber() {
        return this.recipientNumber;
    }

    public int getSenderAreaCode() {
        return this.senderAreaCode;
    }

    public String getSenderMessage() {
        return this.senderMessage;
    }

    public int getSenderNumber() {
        return this.senderNumber;
    }

    /**
     * Leaves every field at its default, zero or null, until the setters run.
     */
    public HistoryEntry() {
    }
}
