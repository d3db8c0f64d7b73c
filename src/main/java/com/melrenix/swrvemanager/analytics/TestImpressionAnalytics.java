/*
 * Records a test impression as a test name, a shard number and an applied flag, under the fixed
 * event name "test_impression"; serialize() always writes all three keys.
 */
package com.melrenix.swrvemanager.analytics;

import java.util.HashMap;

public class TestImpressionAnalytics extends GameAnalytics {

    private String testName;
    private int shardNumber;
    private boolean applied;

    public TestImpressionAnalytics(String testName, int shardNumber, boolean applied){
        this.testName = testName;
        this.shardNumber = shardNumber;
        this.applied = applied;
    }

    public String getTestName(){
        return this.testName;
    }

    public int getShardNumber(){
        return this.shardNumber;
    }

    public boolean getApplied(){
        return this.applied;
    }

    @Override
    public String getSwrveEvent() {
        return "test_impression";
    }

    @Override
    public HashMap<String, Object> serialize() {

        HashMap<String, Object> map = new HashMap<>();

        map.put("test_name", testName);
        map.put("shard_number", shardNumber);
        // The flag is sent as an integer, 1 for true and 0 for false, rather than as a boolean.
        map.put("applied", applied ? 1 : 0);

        return map;
    }
}
