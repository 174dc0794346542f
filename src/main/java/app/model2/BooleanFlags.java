package app.model2;

/** A classroom package's feature switches: assignment, talk to expert, live chat, handouts, feedback. */
public class BooleanFlags {
    public boolean assignment;
    public boolean talkToExpert;
    public boolean liveChat;
    public boolean handouts;
    public boolean feedback;

    public BooleanFlags(boolean assignment, boolean talkToExpert, boolean liveChat, boolean handouts, boolean feedback) {
        this.assignment = assignment;
        this.talkToExpert = talkToExpert;
        this.liveChat = liveChat;
        this.handouts = handouts;
        this.feedback = feedback;
    }

    /** The switches as the classroom screen reads them from its "demoDetails" extra: five 0/1 characters in the order above. */
    @Override
    public String toString() {
        return (assignment ? "1" : "0") + (talkToExpert ? "1" : "0") + (liveChat ? "1" : "0") + (handouts ? "1" : "0") + (feedback ? "1" : "0");
    }
}
