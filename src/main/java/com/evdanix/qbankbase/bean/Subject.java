/*
 * Pairs a subject's int code and name with a list of Module entries, each holding only a module
 * id; every member is a plain getter or setter.
 */
package com.evdanix.qbankbase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A subject of the SKU with its modules.
 */
public class Subject implements Serializable {

    private int subjectCode;
    private String subjectName;
    /**
     * Null until setModules is called; getModules returns this same list, not a copy.
     */
    private List<Module> modules;

    public int getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(int subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public List<Module> getModules() {
        return modules;
    }

    public void setModules(List<Module> modules) {
        this.modules = modules;
    }

    /**
     * Only the id is kept; a Module whose id was never set reads 0.
     */
    public static class Module implements Serializable {

        private int moduleId;

        public int getModuleId() {
            return moduleId;
        }

        public void setModuleId(int moduleId) {
            this.moduleId = moduleId;
        }
    }
}
