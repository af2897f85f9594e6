/*
 * Keeps one shared instance for the whole process, created when the class loads, holding a uuid,
 * round id, job app uuid and flow name; callers read and write these through plain getters and
 * setters with no synchronization.
 */
package com.dradavik.dradavik.oneway;

public class OneWayFlowConfig {

    private static final String TAG = OneWayFlowConfig.class.getSimpleName() + "Worker";

    private static final OneWayFlowConfig INSTANCE = new OneWayFlowConfig();

    private String uuid;

    private String roundId;

    private String jobAppUuid;

    /**
     * Stays "oneway_flow" until setFlowName replaces it; the other fields start as null.
     */
    private String flowName = "oneway_flow";

    private OneWayFlowConfig() {}

    public static OneWayFlowConfig getInstance() {
        return INSTANCE;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    public String getRoundId() {
        return roundId;
    }

    public void setJobAppUuid(String jobAppUuid) {
        this.jobAppUuid = jobAppUuid;
    }

    public String getJobAppUuid() {
        return jobAppUuid;
    }

    public void setFlowName(String flowName) {
        this.flowName = flowName;
    }

    public String getFlowName() {
        return flowName;
    }
}
