/*
 * A mutable value object holding seven independent boolean flags, one per template section, each
 * with a getter and a setter. All flags start false until set. Equality, hashing and the text form
 * all cover the same seven flags, so two instances with matching flags are equal and hash alike.
 */
package br.com.pelretra.amtremoto.model.template;

public class Template {

    private boolean generalTemplate;

    private boolean sectorTemplate;

    private boolean communicationTemplate;

    private boolean ethernetTemplate;

    /**
     * This field keeps its capitalised name, and its getter, setter and toString label all use
     * that same spelling.
     */
    private boolean MonitoringIpTemplate;

    private boolean gprsTemplate;

    private boolean timingTemplate;

    public boolean isGeneralTemplate() {
        return generalTemplate;
    }

    public boolean isSectorTemplate() {
        return sectorTemplate;
    }

    public boolean isCommunicationTemplate() {
        return communicationTemplate;
    }

    public boolean isEthernetTemplate() {
        return ethernetTemplate;
    }

    public boolean isMonitoringIpTemplate() {
        return MonitoringIpTemplate;
    }

    public boolean isGprsTemplate() {
        return gprsTemplate;
    }

    public boolean isTimingTemplate() {
        return timingTemplate;
    }

    public void setGeneralTemplate(boolean generalTemplate) {
        this.generalTemplate = generalTemplate;
    }

    public void setSectorTemplate(boolean sectorTemplate) {
        this.sectorTemplate = sectorTemplate;
    }

    public void setCommunicationTemplate(boolean communicationTemplate) {
        this.communicationTemplate = communicationTemplate;
    }

    public void setEthernetTemplate(boolean ethernetTemplate) {
        this.ethernetTemplate = ethernetTemplate;
    }

    public void setMonitoringIpTemplate(boolean MonitoringIpTemplate) {
        this.MonitoringIpTemplate = MonitoringIpTemplate;
    }

    public void setGprsTemplate(boolean gprsTemplate) {
        this.gprsTemplate = gprsTemplate;
    }

    public void setTimingTemplate(boolean timingTemplate) {
        this.timingTemplate = timingTemplate;
    }
    
    

    @Override
    public boolean equals(final Object o) {
        // A non-Template or null argument is rejected by the instanceof check before any flag is
        // compared.
        if (o == this) return true;
        if (!(o instanceof Template)) return false;
        final Template other = (Template) o;
        // Asking the other object whether it accepts this one keeps equality symmetric: a subclass
        // that overrides canEqual to refuse plain Template instances is unequal to them from both
        // sides.
        if (!other.canEqual(this)) return false;
        if (this.isGeneralTemplate() != other.isGeneralTemplate()) return false;
        if (this.isSectorTemplate() != other.isSectorTemplate()) return false;
        if (this.isCommunicationTemplate() != other.isCommunicationTemplate()) return false;
        if (this.isEthernetTemplate() != other.isEthernetTemplate()) return false;
        if (this.isMonitoringIpTemplate() != other.isMonitoringIpTemplate()) return false;
        if (this.isGprsTemplate() != other.isGprsTemplate()) return false;
        if (this.isTimingTemplate() != other.isTimingTemplate()) return false;
        return true;
    }

    /**
     * A subclass that adds its own state should override this to accept only its own type, so it
     * never compares equal to a plain Template.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof Template;
    }

    @Override
    public int hashCode() {
        // Each flag adds 79 if true or 97 if false after multiplying by 59. With every flag false,
        // the steps give 1*59+97=156, then 156*59+97=9301, and so on, wrapping silently on int
        // overflow.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + (this.isGeneralTemplate() ? 79 : 97);
        result = result * PRIME + (this.isSectorTemplate() ? 79 : 97);
        result = result * PRIME + (this.isCommunicationTemplate() ? 79 : 97);
        result = result * PRIME + (this.isEthernetTemplate() ? 79 : 97);
        result = result * PRIME + (this.isMonitoringIpTemplate() ? 79 : 97);
        result = result * PRIME + (this.isGprsTemplate() ? 79 : 97);
        result = result * PRIME + (this.isTimingTemplate() ? 79 : 97);
        return result;
    }

    @Override
    public String toString() {
        // Flags appear in the same order as in equals and hashCode.
        return "Template(generalTemplate=" + this.isGeneralTemplate() + ", sectorTemplate=" + this.isSectorTemplate() + ", communicationTemplate=" + this.isCommunicationTemplate() + ", ethernetTemplate=" + this.isEthernetTemplate() + ", MonitoringIpTemplate=" + this.isMonitoringIpTemplate() + ", gprsTemplate=" + this.isGprsTemplate() + ", timingTemplate=" + this.isTimingTemplate() + ")";
    }
}
