package br.com.pelretra.amtremotoprotocolo.dto.status.problems.data;

import br.com.pelretra.amtremotoprotocolo.enums.Amt9000SocketServer;

/**
 * One panel problem: the text key to translate and the server it concerns (NO_SERVER when none).
 */
public class PanelProblemDto {
    private final String problemTextKey;
    private final Amt9000SocketServer amt9000SocketServer;

    public PanelProblemDto(String problemTextKey, Amt9000SocketServer amt9000SocketServer) {
        this.problemTextKey = problemTextKey;
        this.amt9000SocketServer = amt9000SocketServer;
    }

    public String getProblemTextKey() {
        return problemTextKey;
    }

    public Amt9000SocketServer getAmt9000SocketServer() {
        return amt9000SocketServer;
    }
}
