package br.com.pelretra.amtremotoprotocolo.dto.status.problems.data;

/**
 * One device problem: the text key to translate and the device index (for unknown codes, the raw
 * code).
 */
public class ProblemsWithIndexDto {
    private final String problemTextKey;
    private final int deviceIndex;

    public ProblemsWithIndexDto(String problemTextKey, int deviceIndex) {
        this.problemTextKey = problemTextKey;
        this.deviceIndex = deviceIndex;
    }

    public String getProblemTextKey() {
        return problemTextKey;
    }

    public int getDeviceIndex() {
        return deviceIndex;
    }
}
