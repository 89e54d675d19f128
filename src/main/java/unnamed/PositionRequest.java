package unnamed;

/**
 * The record of one position list request: when it started and ended, and its status (0 answered, -1 failed).
 */
public class PositionRequest {
    private long startTime;
    private long endTime;
    private int status;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "status " + status + ", " + (endTime - startTime) + " ms";
    }
}
