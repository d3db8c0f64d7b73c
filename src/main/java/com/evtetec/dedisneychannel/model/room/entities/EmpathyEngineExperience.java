/*
 * Records one empathy engine action together with a timestamp that defaults to the moment of
 * construction. Both can be replaced through setters. toString prints the action's id and the
 * date, so type must be non-null when it is called.
 */
package com.evtetec.dedisneychannel.model.room.entities;

import com.evtetec.dedisneychannel.model.EmpathyEngine;

import java.util.Date;

public class EmpathyEngineExperience {
    private EmpathyEngine.EmpathyEngineAction type;
    private Date date;

    public EmpathyEngineExperience(EmpathyEngine.EmpathyEngineAction type) {
        this.type = type;
        date = new Date();
    }

    public EmpathyEngine.EmpathyEngineAction getType() {
        return type;
    }

    public Date getDate() {
        return date;
    }

    @Override
    public String toString() {
        return String.format("EmpathyEngineExperience:\ntype: %s\ndate: %s", type.getId(), date.toString());
    }

    public void setType(EmpathyEngine.EmpathyEngineAction type) {
        this.type = type;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
