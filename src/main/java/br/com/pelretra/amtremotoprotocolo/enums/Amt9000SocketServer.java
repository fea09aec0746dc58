package br.com.pelretra.amtremotoprotocolo.enums;

/**
 * Declaration order sets ordinals; NO_SERVER comes first, with ordinal zero.
 */
public enum Amt9000SocketServer {
    NO_SERVER, // Nenhum servidor
    C1_RECEIVER_IP_1, // Receptora IP 1
    C2_RECEIVER_IP_2, // Receptora IP 2
    C3_RECEIVER_IP_3, // Receptora IP 3
    C4_CLOUD, // Nuvem
    C5_CLOUD_UPDATE, // Atualizacao de nuvem
    C6_CLOUD_LOG // Log de nuvem
}
