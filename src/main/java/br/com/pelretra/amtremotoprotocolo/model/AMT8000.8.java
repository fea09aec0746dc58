package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.model.helper.JsonKeys;
import br.com.pelretra.amtremotoprotocolo.helpers.ParseHelper;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the panel state and returns it as a hand-built JSON string. Every brace, bracket and comma
 * is placed by hand, so each array's first-element test must match the id that array starts from.
 */
public class AMT8000 extends ModeloCentral implements EventPictureService {
    /**
     * Used only to choose separators in the problems list. This class never assigns it.
     */
    protected ParseHelper parseHelper;
    /**
     * Static, so every AMT8000 instance shares one counter. It cycles 0, 1, 2, 3, and only the
     * value 0 lets a call reach the extended reads.
     */
    public static int statusRead = 0;
    @Override
    public String lerStatusCentral() throws Exception {
        // Main status reply. dados[0] is never read, and firmware comes from dados[1..3].
        int[] dados = this.protocoloConexao.enviarComandoLeitura8000(null, 2890);

        if (dados != null && dados.length != 0) {
            String resources;
            String generalStatus;
            String jsonRetorno = "";

            // After padding to eight characters, charAt(7) is bit 0 and charAt(0) is bit 7.
            // Example: 5 gives "101", padded to "00000101", so charAt(7) and charAt(5) are '1'.
            // Every status byte below is read the same way.
            resources = Integer.toBinaryString(dados[4]);
            for (int i = resources.length(); i < 8; i++) {
                resources = "0" + resources;
            }
            generalStatus = Integer.toBinaryString(dados[20]);
            for (int i = generalStatus.length(); i < 8; i++) {
                generalStatus = "0" + generalStatus;
            }

            jsonRetorno = "{";
            //INICIO FIRMWARE
            jsonRetorno = jsonRetorno + "\"versaoFirmware\":\"" + dados[1] + "." + dados[2]
                    + "." + dados[3] + "\"";
            //FIM FIRMWARE

            jsonRetorno += ",";
            //INICIO RECURSOS
            jsonRetorno += "\"pstn\":" + (resources.charAt(7) == '1');
            jsonRetorno += ",\"gprs\":" + (resources.charAt(6) == '1');
            jsonRetorno += ",\"ethernet\":" + (resources.charAt(5) == '1');
            jsonRetorno += ",\"wifi\":" + (resources.charAt(4) == '1');
            // Bit 4 of dados[4]. Bits 5..7 are not emitted.
            jsonRetorno += ",\"particionada\":" + (resources.charAt(3) == '1');
            //FIM RECURSOS

            jsonRetorno += ",";
            //INICIO STATUS GERAL
            jsonRetorno = jsonRetorno + "\"temProblema\":" + (generalStatus.charAt(7) == '1');
            jsonRetorno += ",\"sireneTocando\":" + (generalStatus.charAt(6) == '1');
            jsonRetorno += ",\"todasZonasFechadas\":" + (generalStatus.charAt(5) == '1');
            jsonRetorno += ",\"zonasDisparadas\":" + (generalStatus.charAt(4) == '1');
            jsonRetorno += ",\"zonasAnuladas\":" + (generalStatus.charAt(3) == '1');
            // Bit 6 (charAt(1)) wins over bit 5 (charAt(2)). Both set gives 2, only bit 5 gives 1,
            // and neither gives 0.
            jsonRetorno += ",\"status\":" + (generalStatus.charAt(1) == '1' ? 2 : generalStatus.charAt(2) == '1' ? 1 : 0);
            jsonRetorno += ",\"ativadaStay\":" + (generalStatus.charAt(0) == '1');
            //FIM STATUS GERAL

            //INICIO PARTICOES
            jsonRetorno += ",\"particoes\":[";

            int indiceParticaoStatus = 21;
            int j = 0, k;
            String partitionsStay = "";

            String aux = Integer.toBinaryString(dados[10]);
            String aux2 = Integer.toBinaryString(dados[11]);
            String aux3 = Integer.toBinaryString(dados[7]);
            for (int i = aux.length(); i < 8; i++) {
                aux = "0" + aux;
            }
            for (int i = aux2.length(); i < 8; i++) {
                aux2 = "0" + aux2;
            }
            for (int i = aux3.length(); i < 8; i++) {
                aux3 = "0" + aux3;
            }
            // Seventeen stay-enable flags: the bits of dados[11], then the bits of dados[10], then
            // bit 2 of dados[7] as the last character. k walks down from 16. Partition 0 takes bit
            // 2 of dados[7], partitions 1..8 take bits 0..7 of dados[10], and partitions 9..16
            // take bits 0..7 of dados[11].
            partitionsStay = aux2 + aux + aux3.charAt(5);
            k = partitionsStay.length() - 1;
            // Partition ids run 0..16 and read one status byte each from dados[21..37]. Bit 6 of
            // those bytes is not emitted.
            while (j < 17) {
                String particao = Integer.toBinaryString(dados[indiceParticaoStatus]);

                for (int i = particao.length(); i < 8; i++) {
                    particao = "0" + particao;
                }

                jsonRetorno += (j == 0 ? "{" : ",{");
                jsonRetorno += "\"id\":" + j;
                jsonRetorno += ",\"ativada\":" + (particao.charAt(7) == '1');
                jsonRetorno += ",\"stay\":" + (particao.charAt(6) == '1');
                jsonRetorno += ",\"disparada\":" + (particao.charAt(5) == '1');
                jsonRetorno += ",\"ocorreuDisparo\":" + (particao.charAt(4) == '1');
                jsonRetorno += ",\"prontaParaAtivar\":" + (particao.charAt(3) == '1');
                jsonRetorno += ",\"emTempoSaida\":" + (particao.charAt(2) == '1');
                // Stay enablement comes from partitionsStay, not from the partition's own status
                // byte.
                jsonRetorno += ",\"stayHabilitado\":" + (partitionsStay.charAt(k) == '1');
                jsonRetorno += ",\"habilitada\":" + (particao.charAt(0) == '1');
                jsonRetorno += "}";

                indiceParticaoStatus++;
                j++;
                k--;
            }

            jsonRetorno += "]";
            //FIM PARTICOES

            int indiceZonaAbertas = 38;
            int indiceZonasDisparo = 46;
            int indiceZonasBypass = 54;
            int indiceZonasUser = 12;
            int indiceZona = 1;

            //INICIO ZONAS
            jsonRetorno += ",\"zonas\":[";
            for (int i = 0; i < 8; i++) {
                String zonasAbertas = Integer.toBinaryString(dados[indiceZonaAbertas++]);
                for (int j1 = zonasAbertas.length(); j1 < 8; j1++) {
                    zonasAbertas = "0" + zonasAbertas;
                }

                String zonasDisparo = Integer.toBinaryString(dados[indiceZonasDisparo++]);
                for (int j1 = zonasDisparo.length(); j1 < 8; j1++) {
                    zonasDisparo = "0" + zonasDisparo;
                }

                String zonasBypass = Integer.toBinaryString(dados[indiceZonasBypass++]);
                for (int j1 = zonasBypass.length(); j1 < 8; j1++) {
                    zonasBypass = "0" + zonasBypass;
                }

                String zonasUser = Integer.toBinaryString(dados[indiceZonasUser++]);
                for (int j1 = zonasUser.length(); j1 < 8; j1++) {
                    zonasUser = "0" + zonasUser;
                }

                // Bits are walked from bit 0 upward, so zone id = 8*i + bit + 1. Example:
                // dados[39] = 0x80 marks zone 16 as open.
                for (int j1 = 7; j1 >= 0; j1--) {
                    jsonRetorno += (indiceZona == 1 ? "{" : ",{");
                    jsonRetorno += "\"id\":" + indiceZona++;
                    jsonRetorno += ",\"aberta\":" + (zonasAbertas.charAt(j1) == '1');
                    jsonRetorno += ",\"disparada\":" + (zonasDisparo.charAt(j1) == '1');
                    jsonRetorno += ",\"bypass\":" + (zonasBypass.charAt(j1) == '1');
                    jsonRetorno += ",\"user\":" + (zonasUser.charAt(j1) == '1');
                    jsonRetorno += "}";
                }
            }

            jsonRetorno += "]";
            //FIM ZONAS

            if (dados.length >= 139) {
                int indicePgm = 1;
                //INICIO PGMS
                int indiceStatusPgm = 137;

                jsonRetorno += ",\"pgms\":[";
                for (int i = 0; i < 2; i++) {
                    for (int j1 = 0; j1 < 8; j1++) {
                        jsonRetorno += (indicePgm == 1 ? "{" : ",{");
                        jsonRetorno += "\"id\":" + indicePgm++;
                        // Bits are masked, so no padding is needed. Bit n of dados[137] is PGM
                        // n+1, and bit n of dados[138] is PGM n+9.
                        jsonRetorno += ",\"acionada\":" + ((dados[indiceStatusPgm + i] & (1 << j1)) != 0);
                        jsonRetorno += "}";
                    }
                }

                jsonRetorno += "]";
                //FIM PGMS
            }

            //INICIO SIRENES
            jsonRetorno += ",\"sirenes\":[";

            int indiceSirenes = 62;
            int idSirene = 1;
            // Siren id 0 repeats the general sireneTocando bit. It is always written first, so
            // every later siren entry can start with a comma.
            jsonRetorno += "{\"id\":0,\"disparada\":" + (generalStatus.charAt(6) == '1') + "}";
            for (int i = 0; i < 2; i++) {
                // Sirens 1..16 come from dados[62..63], with bit 0 of dados[62] as siren 1.
                String sirenes = Integer.toBinaryString(dados[indiceSirenes++]);
                for (int j1 = sirenes.length(); j1 < 8; j1++) {
                    sirenes = "0" + sirenes;
                }

                for (int j1 = 7; j1 >= 0; j1--) {
                    jsonRetorno += ",{";
                    jsonRetorno += "\"id\":" + idSirene++;
                    jsonRetorno += ",\"disparada\":" + (sirenes.charAt(j1) == '1');
                    jsonRetorno += "}";
                }
            }

            jsonRetorno += "]";

            // The panic flags sit in bits 0..3 of dados[70]. Bits 4..7 are not emitted.
            String panicos = Integer.toBinaryString(dados[70]);
            for (int j1 = panicos.length(); j1 < 8; j1++) {
                panicos = "0" + panicos;
            }
            jsonRetorno += "," + "\"panico\":" + (panicos.charAt(7) == '1');
            jsonRetorno += ",\"panicoIncendio\":" + (panicos.charAt(6) == '1');
            jsonRetorno += ",\"emergenciaMedica\":" + (panicos.charAt(5) == '1');
            jsonRetorno += ",\"panicoSilencioso\":" + (panicos.charAt(4) == '1');
            //FIM SIRENES

            //INICIO DATA E HORA
            String ano = "20" + String.format("%02X", dados[66]);
            String mes = String.format("%02X", dados[65]);
            String dia = String.format("%02X", dados[64]);
            String hora = String.format("%02X", dados[67]);
            String minuto = String.format("%02X", dados[68]);
            String segundo = String.format("%02X", dados[69]);
            String dataCentral = dia + "/" + mes + "/" + ano + " " + hora + ":" + minuto + ":" + segundo;
            String horaCentral = hora + ":" + minuto + ":" + segundo;
            jsonRetorno += "," + "\"dataCentral\":" + "\"" + dataCentral + "\"";
            jsonRetorno += "," + "\"dia\":" + "\"" + dia + "\"";
            jsonRetorno += "," + "\"mes\":" + "\"" + mes + "\"";
            jsonRetorno += "," + "\"ano\":" + "\"" + ano + "\"";
            // The "hora" key carries the full hh:mm:ss string, not only the hour.
            jsonRetorno += "," + "\"hora\":" + "\"" + horaCentral + "\"";
            // The raw value is sent, not scaled.
            jsonRetorno += "," + "\"nivelBateria\":" + dados[134];
            //FIM DATA E HORA

            //INICIO PROBLEMAS COM CENTRAL
            jsonRetorno += ",\"problemas\":[";

            // Index i matches charAt(i), which is bit 7-i of dados[71]. Bit 0 maps to the last
            // entry and bit 7 to the first. Reordering this array remaps the keys.
            String[] problemasCentral = {"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_COMUNICACAO_GPRS",
                    "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_CENTRAL",
                    "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_COMUNICACAO",
                    "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CORTE_PSTN",
                    "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_CURTO_CIRCUITO",
                    "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_AUSENTE",
                    "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_BAIXA",
                    "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_ENERGIA"};

            String falhaCentral = Integer.toBinaryString(dados[71]);
            for (int j1 = falhaCentral.length(); j1 < 8; j1++) {
                falhaCentral = "0" + falhaCentral;
            }

            // Starts false and turns true after the first problem key. It is passed to
            // getCommaOrEmpty before every key and carries through all the device groups below, so
            // all problems land in one array.
            boolean problemsFlag = false;
            for (int i = 7; i >= 0; i--) {
                if (falhaCentral.charAt(i) == '1') {
                    jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                    if (!problemsFlag) {
                        problemsFlag = true;
                    }
                    jsonRetorno += "\"" + problemasCentral[i] + "\"";
                }
            }

            /* Problemas comunicacao Sensores*/
            int idSensor = 1;
            // Problem bytes come in three runs of sixteen: supervision at 73..88, tamper at
            // 89..104, and low battery at 105..120. In each run the first eight bytes cover
            // sensors 1..64, followed by two bytes each for keypads, sirens, repeaters and PGMs.
            // The device loops below depend on this layout.
            for (int i = 0; i < 8; i++) {
                String comunicacaoSensor = Integer.toBinaryString(dados[73 + i]);
                for (int j1 = comunicacaoSensor.length(); j1 < 8; j1++) {
                    comunicacaoSensor = "0" + comunicacaoSensor;
                }
                String tamperSensor = Integer.toBinaryString(dados[89 + i]);
                for (int j1 = tamperSensor.length(); j1 < 8; j1++) {
                    tamperSensor = "0" + tamperSensor;
                }
                String bateriaBaixaSensor = Integer.toBinaryString(dados[105 + i]);
                for (int j1 = bateriaBaixaSensor.length(); j1 < 8; j1++) {
                    bateriaBaixaSensor = "0" + bateriaBaixaSensor;
                }

                // For each device the order is supervision, tamper, then low battery. Devices
                // appear in id order, starting from bit 0 of the first byte.
                for (int j1 = 7; j1 >= 0; j1--) {
                    if (comunicacaoSensor.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_SENSOR_" + idSensor + "\"";
                    }
                    if (tamperSensor.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_SENSOR_" + idSensor + "\"";
                    }
                    if (bateriaBaixaSensor.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_BAIXA_SENSOR_" + idSensor + "\"";
                    }
                    idSensor++;
                }
            }

            /* Problemas de comunicacao Teclados */
            int idDisp = 1;
            for (int i = 0; i < 2; i++) {
                String comunicacaoTeclado = Integer.toBinaryString(dados[81 + i]);
                for (int j1 = comunicacaoTeclado.length(); j1 < 8; j1++) {
                    comunicacaoTeclado = "0" + comunicacaoTeclado;
                }
                String tamperTeclado = Integer.toBinaryString(dados[97 + i]);
                for (int j1 = tamperTeclado.length(); j1 < 8; j1++) {
                    tamperTeclado = "0" + tamperTeclado;
                }
                String bateriaBaixaTeclado = Integer.toBinaryString(dados[113 + i]);
                for (int j1 = bateriaBaixaTeclado.length(); j1 < 8; j1++) {
                    bateriaBaixaTeclado = "0" + bateriaBaixaTeclado;
                }

                for (int j1 = 7; j1 >= 0; j1--) {
                    if (comunicacaoTeclado.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_" + idDisp + "\"";
                    }
                    if (tamperTeclado.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_" + idDisp + "\"";
                    }
                    if (bateriaBaixaTeclado.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_BAIXA_TECLADO_" + idDisp + "\"";
                    }
                    idDisp++;
                }
            }

            /* Problemas de comunicacao Sirenes */
            idDisp = 1;
            for (int i = 0; i < 2; i++) {
                String comunicacaoSirene = Integer.toBinaryString(dados[83 + i]);
                for (int j1 = comunicacaoSirene.length(); j1 < 8; j1++) {
                    comunicacaoSirene = "0" + comunicacaoSirene;
                }
                String tamperSirene = Integer.toBinaryString(dados[99 + i]);
                for (int j1 = tamperSirene.length(); j1 < 8; j1++) {
                    tamperSirene = "0" + tamperSirene;
                }
                String bateriaBaixaSirene = Integer.toBinaryString(dados[115 + i]);
                for (int j1 = bateriaBaixaSirene.length(); j1 < 8; j1++) {
                    bateriaBaixaSirene = "0" + bateriaBaixaSirene;
                }

                for (int j1 = 7; j1 >= 0; j1--) {
                    if (comunicacaoSirene.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_SIRENE_" + idDisp + "\"";
                    }
                    if (tamperSirene.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_SIRENE_" + idDisp + "\"";
                    }
                    if (bateriaBaixaSirene.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_BAIXA_SIRENE_" + idDisp + "\"";
                    }
                    idDisp++;
                }
            }

            /* Problemas de comunicacao Repetidores */
            idDisp = 1;
            for (int i = 0; i < 2; i++) {
                String comunicacaoRepetidor = Integer.toBinaryString(dados[85 + i]);
                for (int j1 = comunicacaoRepetidor.length(); j1 < 8; j1++) {
                    comunicacaoRepetidor = "0" + comunicacaoRepetidor;
                }
                String tamperRepetidor = Integer.toBinaryString(dados[101 + i]);
                for (int j1 = tamperRepetidor.length(); j1 < 8; j1++) {
                    tamperRepetidor = "0" + tamperRepetidor;
                }
                String bateriaBaixaRepetidor = Integer.toBinaryString(dados[117 + i]);
                for (int j1 = bateriaBaixaRepetidor.length(); j1 < 8; j1++) {
                    bateriaBaixaRepetidor = "0" + bateriaBaixaRepetidor;
                }

                for (int j1 = 7; j1 >= 0; j1--) {
                    if (comunicacaoRepetidor.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_REPETIDOR_" + idDisp + "\"";
                    }
                    if (tamperRepetidor.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_REPETIDOR_" + idDisp + "\"";
                    }
                    if (bateriaBaixaRepetidor.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_BAIXA_REPETIDOR_" + idDisp + "\"";
                    }
                    idDisp++;
                }
            }

            /* Problemas de comunicacao PGM */
            idDisp = 1;
            for (int i = 0; i < 2; i++) {
                String comunicacaoPgm = Integer.toBinaryString(dados[87 + i]);
                for (int j1 = comunicacaoPgm.length(); j1 < 8; j1++) {
                    comunicacaoPgm = "0" + comunicacaoPgm;
                }
                String tamperPgm = Integer.toBinaryString(dados[103 + i]);
                for (int j1 = tamperPgm.length(); j1 < 8; j1++) {
                    tamperPgm = "0" + tamperPgm;
                }
                String bateriaBaixaPgm = Integer.toBinaryString(dados[119 + i]);
                for (int j1 = bateriaBaixaPgm.length(); j1 < 8; j1++) {
                    bateriaBaixaPgm = "0" + bateriaBaixaPgm;
                }

                for (int j1 = 7; j1 >= 0; j1--) {
                    if (comunicacaoPgm.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_PGM_" + idDisp + "\"";
                    }
                    if (tamperPgm.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_PGM_" + idDisp + "\"";
                    }
                    if (bateriaBaixaPgm.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_BAIXA_PGM_" + idDisp + "\"";
                    }
                    idDisp++;
                }
            }
            /* Problemas com a bateria no controle */
            int idControle = 0;
            // Thirteen bytes, dados[121..133], hold the remote-control low-battery bits. Unlike
            // the other groups, ids start at 0, with bit 0 of dados[121] as control 0.
            for (int i = 0; i < 13; i++) {
                String bateriaBaixaControle = Integer.toBinaryString(dados[121 + i]);
                for (int j1 = bateriaBaixaControle.length(); j1 < 8; j1++) {
                    bateriaBaixaControle = "0" + bateriaBaixaControle;
                }

                for (int j1 = 7; j1 >= 0; j1--) {
                    if (bateriaBaixaControle.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_BAIXA_CONTROLE_" + idControle + "\"";
                    }
                    idControle++;
                }
                if (idControle == 98) {
                    break;
                }
            }
            //Fim problemas com bateria nos controles.
            //Fim problemas comunicacao

            jsonRetorno += "]";

            /* Inicio status de bateria sensores*/
            jsonRetorno += "," + "\"StatusBateriaSensores\":[";

            // Reads the same bytes as the problems list, but every device gets an entry. Each flag
            // is written as the raw '0' or '1' character, which JSON reads as a number, not a
            // boolean.
            int idDispositivo = 1;
            for (int i = 0; i < 8; i++) {
                String bateriaSensor = Integer.toBinaryString(dados[105 + i]); // status bateria sensor
                String supervisorSensor = Integer.toBinaryString(dados[73 + i]);
                String tamperSensor = Integer.toBinaryString(dados[89 + i]);
                for (int j1 = bateriaSensor.length(); j1 < 8; j1++) {
                    bateriaSensor = "0" + bateriaSensor;
                }
                for (int j1 = supervisorSensor.length(); j1 < 8; j1++) {
                    supervisorSensor = "0" + supervisorSensor;
                }
                for (int j1 = tamperSensor.length(); j1 < 8; j1++) {
                    tamperSensor = "0" + tamperSensor;
                }

                for (int j1 = 7; j1 >= 0; j1--) {
                    jsonRetorno += (idDispositivo == 1 ? "{" : ",{");
                    jsonRetorno += "\"id\":" + idDispositivo++;
                    jsonRetorno += ",\"bateriaSensor\":" + bateriaSensor.charAt(j1);
                    jsonRetorno += ",\"supervisaoSensor\":" + supervisorSensor.charAt(j1);
                    jsonRetorno += ",\"tamperSensor\":" + tamperSensor.charAt(j1);
                    jsonRetorno += "}";
                }
            }
            jsonRetorno += "]";


            /* Bateria Teclados */
            jsonRetorno += "," + "\"StatusBateriaTeclados\":[";
            int idTeclado = 1;
            for (int i = 0; i < 2; i++) {

                String bateriateclado = Integer.toBinaryString(dados[113 + i]);
                String supervisorTeclado = Integer.toBinaryString(dados[81 + i]);
                String tamperTeclado = Integer.toBinaryString(dados[97 + i]);

                for (int j1 = bateriateclado.length(); j1 < 8; j1++) {
                    bateriateclado = "0" + bateriateclado;
                }
                for (int j1 = supervisorTeclado.length(); j1 < 8; j1++) {
                    supervisorTeclado = "0" + supervisorTeclado;
                }
                for (int j1 = tamperTeclado.length(); j1 < 8; j1++) {
                    tamperTeclado = "0" + tamperTeclado;
                }

                for (int j1 = 7; j1 >= 0; j1--) {
                    jsonRetorno += (idTeclado == 1 ? "{" : ",{");
                    jsonRetorno += "\"id\":" + idTeclado++;
                    jsonRetorno += ",\"bateriaTeclado\":" + bateriateclado.charAt(j1);
                    jsonRetorno += ",\"supervisaoTeclado\":" + supervisorTeclado.charAt(j1);
                    jsonRetorno += ",\"tamperTeclado\":" + tamperTeclado.charAt(j1);
                    jsonRetorno += "}";
                }
            }

            jsonRetorno += "]";

            /* Bateria Sirenes */
            jsonRetorno += "," + "\"StatusBateriaSirene\":[";
            int idSiren = 1;
            for (int i = 0; i < 2; i++) {

                String bateriaSirenen = Integer.toBinaryString(dados[115 + i]);
                String supervisorSirene = Integer.toBinaryString(dados[83 + i]);
                String tamperSirene = Integer.toBinaryString(dados[99 + i]);

                for (int j1 = bateriaSirenen.length(); j1 < 8; j1++) {
                    bateriaSirenen = "0" + bateriaSirenen;
                }
                for (int j1 = supervisorSirene.length(); j1 < 8; j1++) {
                    supervisorSirene = "0" + supervisorSirene;
                }
                for (int j1 = tamperSirene.length(); j1 < 8; j1++) {
                    tamperSirene = "0" + tamperSirene;
                }

                for (int j1 = 7; j1 >= 0; j1--) {
                    jsonRetorno += (idSiren == 1 ? "{" : ",{");
                    jsonRetorno += "\"id\":" + idSiren++;
                    jsonRetorno += ",\"bateriaSirene\":" + bateriaSirenen.charAt(j1);
                    jsonRetorno += ",\"supervisaoSirene\":" + supervisorSirene.charAt(j1);
                    jsonRetorno += ",\"tamperSirene\":" + tamperSirene.charAt(j1);
                    jsonRetorno += "}";
                }
            }
            jsonRetorno += "]";

            /* Bateria Repetidores */
            jsonRetorno += "," + "\"StatusBateriaRepeater\":[";
            int idRepeater = 1;
            for (int i = 0; i < 2; i++) {
                String bateriaRepeater = Integer.toBinaryString(dados[117 + i]);
                String supervisorRepetidor = Integer.toBinaryString(dados[85 + i]);
                String tamperRepetidor = Integer.toBinaryString(dados[101 + i]);

                for (int j1 = bateriaRepeater.length(); j1 < 2; j1++) {
                    bateriaRepeater = "0" + bateriaRepeater;
                }
                for (int j1 = supervisorRepetidor.length(); j1 < 2; j1++) {
                    supervisorRepetidor = "0" + supervisorRepetidor;
                }
                for (int j1 = tamperRepetidor.length(); j1 < 2; j1++) {
                    tamperRepetidor = "0" + tamperRepetidor;
                }

                for (int j1 = 1; j1 >= 0; j1--) {
                    jsonRetorno += (idRepeater == 1 ? "{" : ",{");
                    jsonRetorno += "\"id\":" + idRepeater++;
                    jsonRetorno += ",\"bateriaRepetidor\":" + bateriaRepeater.charAt(j1);
                    jsonRetorno += ",\"supervisaoRepetidor\":" + supervisorRepetidor.charAt(j1);
                    jsonRetorno += ",\"tamperRepetidor\":" + tamperRepetidor.charAt(j1);
                    jsonRetorno += "}";
                }
            }
            jsonRetorno += "]";

            /* Bateria PGM */
            jsonRetorno += "," + "\"StatusBateriaPGM\":[";
            int idPGM = 1;
            for (int i = 0; i < 2; i++) {
                String bateriaPGM = Integer.toBinaryString(dados[119 + i]);
                String supervisorPGM = Integer.toBinaryString(dados[87 + i]);
                String tamperPgm = Integer.toBinaryString(dados[103 + i]);

                for (int j1 = bateriaPGM.length(); j1 < 8; j1++) {
                    bateriaPGM = "0" + bateriaPGM;
                }
                for (int j1 = supervisorPGM.length(); j1 < 8; j1++) {
                    supervisorPGM = "0" + supervisorPGM;
                }
                for (int j1 = tamperPgm.length(); j1 < 8; j1++) {
                    tamperPgm = "0" + tamperPgm;
                }

                for (int j1 = 7; j1 >= 0; j1--) {
                    jsonRetorno += (idPGM == 1 ? "{" : ",{");
                    jsonRetorno += "\"id\":" + idPGM++;
                    jsonRetorno += ",\"bateriaPGM\":" + bateriaPGM.charAt(j1);
                    jsonRetorno += ",\"supervisaoPGM\":" + supervisorPGM.charAt(j1);
                    jsonRetorno += ",\"tamperPGM\":" + tamperPgm.charAt(j1);
                    jsonRetorno += "}";
                }
            }
            jsonRetorno += "]";

            // The extended reading below is done only on every fourth call
            if (statusRead > 0) {
                statusRead += 1;
                if (statusRead > 3) {
                    statusRead = 0;
                }
                // Collapses every "[," in the document into "[" before the closing brace is added.
                jsonRetorno = jsonRetorno.replace("[,", "[");
                //FIM STATUS
                jsonRetorno += "}";
                return jsonRetorno;
            }
            // The counter moves before the extended reads run. If one of them throws, the next
            // three calls still take the short path above.
            statusRead += 1;

            //COMANDO 13474
            int[] diaSemana = this.protocoloConexao.enviarComandoLeitura8000(new byte[1], 13474);
            // Sends the second value of the 13474 reply minus one, as a string. A reply value of 1
            // gives "0".
            jsonRetorno += ",\"diaSemana\":\"" + (diaSemana[1] - 1) + "\"";

            /* Endereco Mac */
            byte[] EnderecoMac = {(byte) 255};
            jsonRetorno = jsonRetorno + "," + "\"EnderecoMac\":[";
            int[] dadosEnderecoMacCentral = this.protocoloConexao.enviarComandoLeitura8000(EnderecoMac, 16298);
            if (dadosEnderecoMacCentral != null) {
                // Needs seven values because index 0 is skipped and bytes 1..6 form the address.
                if (dadosEnderecoMacCentral.length >= 7) {
                    String mac1 = Integer.toHexString(dadosEnderecoMacCentral[1]);
                    String mac2 = Integer.toHexString(dadosEnderecoMacCentral[2]);
                    String mac3 = Integer.toHexString(dadosEnderecoMacCentral[3]);
                    String mac4 = Integer.toHexString(dadosEnderecoMacCentral[4]);
                    String mac5 = Integer.toHexString(dadosEnderecoMacCentral[5]);
                    String mac6 = Integer.toHexString(dadosEnderecoMacCentral[6]);
                    // Pads single hex digits to two. Example: 10 gives "a", which becomes "0a" and
                    // is uppercased to "0A".
                    mac1 = mac1.length() == 1 ? "0" + mac1 : mac1;
                    mac2 = mac2.length() == 1 ? "0" + mac2 : mac2;
                    mac3 = mac3.length() == 1 ? "0" + mac3 : mac3;
                    mac4 = mac4.length() == 1 ? "0" + mac4 : mac4;
                    mac5 = mac5.length() == 1 ? "0" + mac5 : mac5;
                    mac6 = mac6.length() == 1 ? "0" + mac6 : mac6;
                    String mac = mac1 + ":" + mac2 + ":" + mac3 + ":" + mac4 + ":" + mac5 + ":" + mac6;
                    String macFinal = mac.toUpperCase();
                    jsonRetorno += "{\"macCentral\":\"" + macFinal + "\" },";
                }
            }
            /* Fim Endereco Mac */

            jsonRetorno = jsonRetorno + "]";
            /* Tipos sensores */
            jsonRetorno = jsonRetorno + "," + "\"TiposSensores\":[";
            int[] dadosTiposSensores = this.protocoloConexao.enviarComandoLeitura8000(null, 2932);
            int indiceTipo = 0;
            // One entry per returned value, with ids from 0. The configuration loop below indexes
            // this array up to 63, so the reply must hold at least 64 types.
            for (int n = 0; n < dadosTiposSensores.length; n++) {

                jsonRetorno = jsonRetorno + (indiceTipo == 0 ? "{" : ",{");
                jsonRetorno = jsonRetorno + "\"id\":" + indiceTipo++;
                jsonRetorno += ",\"tipoSensor\":" + dadosTiposSensores[n];
                jsonRetorno = jsonRetorno + "}";
            }
            jsonRetorno = jsonRetorno + "]";
            /*Informacao Placa Celular*/
            jsonRetorno = jsonRetorno + "," + "\"informacoesPlacaCelular\":";
            int[] dadosInformacoesPlacaCelular = this.protocoloConexao.enviarComandoLeitura8000(null, 2930);

            // The first value is scaled by ten. A reply of 7 gives nivelDeSinal 70.
            double signalLevel = Double.valueOf(dadosInformacoesPlacaCelular[0]);
            signalLevel = signalLevel * 10;
            int result = (int) signalLevel;
            jsonRetorno = jsonRetorno + "{\"nivelDeSinal\":" + result + "}";

            /*Configuracao Sensores*/
            jsonRetorno = jsonRetorno + "," + "\"ConfiguracaoSensor\":[";

            int[] dadosConfiguracao = this.protocoloConexao.enviarComandoLeitura8000(EnderecoMac, 13920);
            int[] dadosFirmwareSensor = new int[0];
            // This test is equivalent to modelo != 1 || versaoFirmware >= 201. When it is false,
            // the array stays empty, no entry gets firmwareSensorVersao, and the same test skips
            // the VersaoFirmware blocks further down.
            if (this.modelo != 1 || (this.modelo == 1 && this.versaoFirmware >= 201)) {
                byte[] firmwareSensor = {1};
                dadosFirmwareSensor = this.protocoloConexao.enviarComandoLeitura8000(firmwareSensor, 2934);
            }

            int sensor = 1;
            // Configuration values start at index 1, three per sensor (sensibilidade, led,
            // modoOperacao). Sensor i uses offsets 1+3i..3+3i, so the reply must hold at least 193
            // values.
            int offset = 1;
            for (int i = 0; i < 64; i++) {
                boolean isBarrierOrDsfSensor = false;
                // Types 83 and 84 get -1 for all three settings.
                if (dadosTiposSensores[i] == 83 ||
                        dadosTiposSensores[i] == 84) {
                    isBarrierOrDsfSensor = true;
                }

                jsonRetorno = jsonRetorno + (sensor == 1 ? "{" : ",{");
                jsonRetorno = jsonRetorno + "\"id\":" + sensor++;
                jsonRetorno = jsonRetorno + ",\"sensibilidade\":" + (isBarrierOrDsfSensor ? -1 : dadosConfiguracao[offset++]);
                jsonRetorno = jsonRetorno + ",\"led\":" + (isBarrierOrDsfSensor ? -1 : dadosConfiguracao[offset++]);
                jsonRetorno = jsonRetorno + ",\"modoOperacao\":" + (isBarrierOrDsfSensor ? -1 : dadosConfiguracao[offset++]);

                // The reply still holds three slots for these types. Skipping them keeps later
                // sensors aligned with offset 1+3i.
                if (isBarrierOrDsfSensor) {
                    offset += 3;
                }

                if (dadosFirmwareSensor != null && dadosFirmwareSensor.length > 0) {
                    // Versions are triples starting at index 1, so sensor i reads from j1 = 3i+1.
                    // Example: sensor 2 (i = 1) uses indices 4..6. A sensor past the end of the
                    // reply closes without a version, and a missing second or third byte reads as
                    // 0.
                    int j1 = (i * 3) + 1;
                    if (j1 >= dadosFirmwareSensor.length) {
                        jsonRetorno = jsonRetorno + "}";
                        continue;
                    }
                    int[] versaoRecebidaSensor = new int[3];
                    // A first byte of 0xfe or 0xff is reported as "0.0.0".
                    if (dadosFirmwareSensor[j1] != 0xfe && dadosFirmwareSensor[j1] != 0xff) {
                        versaoRecebidaSensor[0] = dadosFirmwareSensor[j1];
                        versaoRecebidaSensor[1] = (j1 + 1) >= dadosFirmwareSensor.length ? 0 : dadosFirmwareSensor[j1 + 1];
                        versaoRecebidaSensor[2] = (j1 + 2) >= dadosFirmwareSensor.length ? 0 : dadosFirmwareSensor[j1 + 2];
                    } else {
                        versaoRecebidaSensor[0] = 0;
                        versaoRecebidaSensor[1] = 0;
                        versaoRecebidaSensor[2] = 0;
                    }
                    jsonRetorno += ",\"firmwareSensorVersao\":\"" + versaoRecebidaSensor[0] + "." + versaoRecebidaSensor[1] + "." + versaoRecebidaSensor[2] + "\"";
                }

                jsonRetorno = jsonRetorno + "}";
            }
            jsonRetorno += "]";
            /* Nivel de Sinal Sensores */
            jsonRetorno = jsonRetorno + "," + "\"NivelSinalSensores\":[";
            // The device-type payloads sent with 2931 and 2934 in this method are 1 for sensors, 2
            // keypads, 3 sirens, 4 repeaters and 6 PGMs.
            byte[] deviceTypeSensor = {1};
            int[] dadosNivelSinalSensor = this.protocoloConexao.enviarComandoLeitura8000(deviceTypeSensor, 2931);
            int indiceSensor = 1;
            int superiorSensor = 0;
            int inferiorSensor = 0;
            // Index 0 is skipped. Each later value packs comunicacao in bits 4..6 and a level in
            // bits 0..3, which is scaled by ten. Example: 0x35 gives comunicacao 3 and level 50.
            // Bit 7 is dropped.
            for (int i = 1; i < dadosNivelSinalSensor.length; i++) {
                superiorSensor = (dadosNivelSinalSensor[i] >> 4) & 0x07;
                inferiorSensor = dadosNivelSinalSensor[i] & 0xf;
                jsonRetorno = jsonRetorno + (indiceSensor == 1 ? "{" : ",{");
                jsonRetorno = jsonRetorno + "\"id\":" + indiceSensor++;
                jsonRetorno = jsonRetorno + ",\"comunicacao\":" + superiorSensor;
                jsonRetorno = jsonRetorno + ",\"nivelSensor\":" + inferiorSensor * 10;
                jsonRetorno = jsonRetorno + "}";
            }
            jsonRetorno = jsonRetorno + "]";
            /* Nivel de Sinal Teclado */
            jsonRetorno = jsonRetorno + "," + "\"NivelSinalTeclado\":[";
            byte[] deviceTypeTeclado = {2};
            int[] dadosNivelSinalTeclado = this.protocoloConexao.enviarComandoLeitura8000(deviceTypeTeclado, 2931);
            int indiceTeclado = 1;
            int superiorTeclado = 0;
            int inferiorTeclado = 0;
            for (int i = 1; i < dadosNivelSinalTeclado.length; i++) {
                superiorTeclado = (dadosNivelSinalTeclado[i] >> 4) & 0x07;
                inferiorTeclado = dadosNivelSinalTeclado[i] & 0xf;
                jsonRetorno = jsonRetorno + (indiceTeclado == 1 ? "{" : ",{");
                jsonRetorno = jsonRetorno + "\"id\":" + indiceTeclado++;
                jsonRetorno = jsonRetorno + ",\"comunicacao\":" + superiorTeclado;
                jsonRetorno = jsonRetorno + ",\"nivelTeclado\":" + inferiorTeclado * 10;
                jsonRetorno = jsonRetorno + "}";
            }
            jsonRetorno = jsonRetorno + "]";
            /* Nivel de Sinal Sirene */
            jsonRetorno = jsonRetorno + "," + "\"NivelSinalSirene\":[";
            byte[] deviceTypeSirene = {3};
            int[] dadosNivelSinalSirene = this.protocoloConexao.enviarComandoLeitura8000(deviceTypeSirene, 2931);
            int indiceSirene = 1;
            int superiorSirene = 0;
            int inferiorSirene = 0;
            for (int i = 1; i < dadosNivelSinalSirene.length; i++) {
                superiorSirene = (dadosNivelSinalSirene[i] >> 4) & 0x07;
                inferiorSirene = dadosNivelSinalSirene[i] & 0xf;
                jsonRetorno = jsonRetorno + (indiceSirene == 1 ? "{" : ",{");
                jsonRetorno = jsonRetorno + "\"id\":" + indiceSirene++;
                jsonRetorno = jsonRetorno + ",\"comunicacao\":" + superiorSirene;
                jsonRetorno = jsonRetorno + ",\"nivelSirene\":" + inferiorSirene * 10;
                jsonRetorno = jsonRetorno + "}";
            }
            jsonRetorno = jsonRetorno + "]";
            /* Nivel de Sinal Repetidor */
            jsonRetorno = jsonRetorno + "," + "\"NivelSinalRepetidor\":[";
            byte[] deviceTypeRepetidor = {4};
            int[] dadosNivelRepetidor = this.protocoloConexao.enviarComandoLeitura8000(deviceTypeRepetidor, 2931);
            int indiceRepetidor = 1;
            int superiorRepetidor = 0;
            int inferiorRepetidor = 0;
            for (int i = 1; i < dadosNivelRepetidor.length; i++) {
                superiorRepetidor = (dadosNivelRepetidor[i] >> 4) & 0x07;
                inferiorRepetidor = dadosNivelRepetidor[i] & 0xf;
                jsonRetorno = jsonRetorno + (indiceRepetidor == 1 ? "{" : ",{");
                jsonRetorno = jsonRetorno + "\"id\":" + indiceRepetidor++;
                jsonRetorno = jsonRetorno + ",\"comunicacao\":" + superiorRepetidor;
                jsonRetorno = jsonRetorno + ",\"nivelRepetidor\":" + inferiorRepetidor * 10;
                jsonRetorno = jsonRetorno + "}";
            }
            jsonRetorno = jsonRetorno + "]";

            /* Nivel de Sinal PGM */
            jsonRetorno = jsonRetorno + "," + "\"NivelSinalPgm\":[";
            byte[] deviceTypePgm = {6};
            int[] dadosNivelPgm = this.protocoloConexao.enviarComandoLeitura8000(deviceTypePgm, 2931);
            int indicePgm = 1;
            int superiorPgm = 0;
            int inferiorPgm = 0;
            for (int i = 1; i < dadosNivelPgm.length; i++) {
                superiorPgm = (dadosNivelPgm[i] >> 4) & 0x07;
                inferiorPgm = dadosNivelPgm[i] & 0xf;
                jsonRetorno = jsonRetorno + (indicePgm == 1 ? "{" : ",{");
                jsonRetorno = jsonRetorno + "\"id\":" + indicePgm++;
                jsonRetorno = jsonRetorno + ",\"comunicacao\":" + superiorPgm;
                jsonRetorno = jsonRetorno + ",\"nivelPgm\":" + inferiorPgm * 10;
                jsonRetorno = jsonRetorno + "}";
            }
            jsonRetorno = jsonRetorno + "]";

            if (this.modelo != 1 || (this.modelo == 1 && this.versaoFirmware >= 201)) {
                /* Versao Firmware Sensor */
                jsonRetorno = jsonRetorno + "," + "\"VersaoFirmwareSensor\":[";

                // Sixty-four sensor slots, read from the same reply as above. Slots past the end
                // of the reply are skipped, so ids may stop short of 64.
                for (int i = 0; i < 64; i++) {
                    int j1 = (i * 3) + 1;
                    if (j1 >= dadosFirmwareSensor.length) {
                        continue;
                    }
                    int versaoRecebidaSensor[] = new int[3];
                    // Here only 0xfe is reported as "0.0.0". A first byte of 0xff is printed as a
                    // version number.
                    if (dadosFirmwareSensor[j1] == 0xfe) {
                        versaoRecebidaSensor[0] = 0;
                        versaoRecebidaSensor[1] = 0;
                        versaoRecebidaSensor[2] = 0;
                    } else {

                        versaoRecebidaSensor[0] = dadosFirmwareSensor[j1];
                        versaoRecebidaSensor[1] = (j1 + 1) >= dadosFirmwareSensor.length ? 0 : dadosFirmwareSensor[j1 + 1];
                        versaoRecebidaSensor[2] = (j1 + 2) >= dadosFirmwareSensor.length ? 0 : dadosFirmwareSensor[j1 + 2];
                    }
                    jsonRetorno += (i == 0 ? "{" : ",{");
                    jsonRetorno = jsonRetorno + "\"id\":" + (i + 1);
                    jsonRetorno += ",\"firmwareSensorVersao\":\"" + versaoRecebidaSensor[0] + "." + versaoRecebidaSensor[1] + "." + versaoRecebidaSensor[2] + "\"";
                    jsonRetorno = jsonRetorno + "}";
                }
                jsonRetorno += "]";
                /* Versao Firmware Teclado */
                jsonRetorno = jsonRetorno + "," + "\"VersaoFirmwareTeclado\":[";
                byte[] firmwareTeclado = {2};
                int[] dadosFirmwareTeclado = this.protocoloConexao.enviarComandoLeitura8000(firmwareTeclado, 2934);
                // Sixteen keypad slots, using the same triple layout from index 1.
                for (int i = 0; i < 16; i++) {
                    int j1 = (i * 3) + 1;
                    if (j1 >= dadosFirmwareTeclado.length) {
                        continue;
                    }
                    int versaoRecebidaTeclado[] = new int[3];
                    if (dadosFirmwareTeclado[j1] == 0xfe) {
                        versaoRecebidaTeclado[0] = 0;
                        versaoRecebidaTeclado[1] = 0;
                        versaoRecebidaTeclado[2] = 0;
                    } else {

                        versaoRecebidaTeclado[0] = dadosFirmwareTeclado[j1];
                        versaoRecebidaTeclado[1] = (j1 + 1) >= dadosFirmwareTeclado.length ? 0 : dadosFirmwareTeclado[j1 + 1];
                        versaoRecebidaTeclado[2] = (j1 + 2) >= dadosFirmwareTeclado.length ? 0 : dadosFirmwareTeclado[j1 + 2];
                    }
                    jsonRetorno += (i == 0 ? "{" : ",{");
                    jsonRetorno = jsonRetorno + "\"id\":" + (i + 1);
                    jsonRetorno += ",\"versaoTeclado\":" + "\"" + versaoRecebidaTeclado[0] + "." + versaoRecebidaTeclado[1] + "." + versaoRecebidaTeclado[2] + "\"";
                    jsonRetorno = jsonRetorno + "}";
                }
                jsonRetorno += "]";
                /* Versao Firmware Sirene */
                jsonRetorno = jsonRetorno + "," + "\"VersaoFirmwareSirene\":[";
                byte[] firmwareSirene = {3};
                int[] dadosFirmwareSirene = this.protocoloConexao.enviarComandoLeitura8000(firmwareSirene, 2934);
                for (int i = 0; i < 16; i++) {
                    int j1 = (i * 3) + 1;
                    if (j1 >= dadosFirmwareSirene.length) {
                        continue;
                    }
                    int versaoRecebidaSirene[] = new int[3];
                    if (dadosFirmwareSirene[j1] == 0xfe) {
                        versaoRecebidaSirene[0] = 0;
                        versaoRecebidaSirene[1] = 0;
                        versaoRecebidaSirene[2] = 0;
                    } else {

                        versaoRecebidaSirene[0] = dadosFirmwareSirene[j1];
                        versaoRecebidaSirene[1] = (j1 + 1) >= dadosFirmwareSirene.length ? 0 : dadosFirmwareSirene[j1 + 1];
                        versaoRecebidaSirene[2] = (j1 + 2) >= dadosFirmwareSirene.length ? 0 : dadosFirmwareSirene[j1 + 2];
                    }
                    jsonRetorno += (i == 0 ? "{" : ",{");
                    jsonRetorno = jsonRetorno + "\"id\":" + (i + 1);
                    jsonRetorno += ",\"versaoSirene\":" + "\"" + versaoRecebidaSirene[0] + "." + versaoRecebidaSirene[1] + "." + versaoRecebidaSirene[2] + "\"";
                    jsonRetorno = jsonRetorno + "}";
                }
                jsonRetorno += "]";
                /* Versao Firmware repetidor */
                jsonRetorno = jsonRetorno + "," + "\"VersaoFirmwareRepetidor\":[";
                byte[] firmwareRepetidor = {4};
                int[] dadosFirmwareRepetidor = this.protocoloConexao.enviarComandoLeitura8000(firmwareRepetidor, 2934);
                // Four repeater slots.
                for (int i = 0; i < 4; i++) {
                    int j1 = (i * 3) + 1;
                    if (j1 >= dadosFirmwareRepetidor.length) {
                        continue;
                    }
                    int versaoRecebidaRepetidor[] = new int[3];
                    if (dadosFirmwareRepetidor[j1] == 0xfe) {
                        versaoRecebidaRepetidor[0] = 0;
                        versaoRecebidaRepetidor[1] = 0;
                        versaoRecebidaRepetidor[2] = 0;
                    } else {

                        versaoRecebidaRepetidor[0] = dadosFirmwareRepetidor[j1];
                        versaoRecebidaRepetidor[1] = (j1 + 1) >= dadosFirmwareRepetidor.length ? 0 : dadosFirmwareRepetidor[j1 + 1];
                        versaoRecebidaRepetidor[2] = (j1 + 2) >= dadosFirmwareRepetidor.length ? 0 : dadosFirmwareRepetidor[j1 + 2];
                    }
                    jsonRetorno += (i == 0 ? "{" : ",{");
                    jsonRetorno = jsonRetorno + "\"id\":" + (i + 1);
                    jsonRetorno += ",\"versaoRepetidor\":" + "\"" + versaoRecebidaRepetidor[0] + "." + versaoRecebidaRepetidor[1] + "." + versaoRecebidaRepetidor[2] + "\"";
                    jsonRetorno = jsonRetorno + "}";
                }
                jsonRetorno += "]";

                /* Versao Firmware PGM */
                jsonRetorno = jsonRetorno + "," + "\"VersaoFirmwarePgm\":[";
                byte[] firmwarePgm = {6};
                int[] dadosFirmwarePgm = this.protocoloConexao.enviarComandoLeitura8000(firmwarePgm, 2934);
                for (int i = 0; i < 16; i++) {
                    int j1 = (i * 3) + 1;
                    if (j1 >= dadosFirmwarePgm.length) {
                        continue;
                    }
                    int versaoRecebidaPgm[] = new int[3];
                    if (dadosFirmwarePgm[j1] == 0xfe) {
                        versaoRecebidaPgm[0] = 0;
                        versaoRecebidaPgm[1] = 0;
                        versaoRecebidaPgm[2] = 0;
                    } else {

                        versaoRecebidaPgm[0] = dadosFirmwarePgm[j1];
                        versaoRecebidaPgm[1] = (j1 + 1) >= dadosFirmwarePgm.length ? 0 : dadosFirmwarePgm[j1 + 1];
                        versaoRecebidaPgm[2] = (j1 + 2) >= dadosFirmwarePgm.length ? 0 : dadosFirmwarePgm[j1 + 2];
                    }
                    jsonRetorno += (i == 0 ? "{" : ",{");
                    jsonRetorno = jsonRetorno + "\"id\":" + (i + 1);
                    jsonRetorno += ",\"versaoPgm\":" + "\"" + versaoRecebidaPgm[0] + "." + versaoRecebidaPgm[1] + "." + versaoRecebidaPgm[2] + "\"";
                    jsonRetorno = jsonRetorno + "}";
                }
                jsonRetorno += "]";
            }

            //INICIO STATUS CONEXOES
            jsonRetorno += ",\"conexoes\":{";
            // If the reply is null or empty, "conexoes" is written as an empty object.
            int[] dadosStatusConexoes = this.protocoloConexao.enviarComandoLeitura8000(null, 2929);

            if (dadosStatusConexoes != null && dadosStatusConexoes.length != 0) {
                List<String> connectionsFields = new ArrayList<>();

                // Bits of the first value: bit 0 ip1Ethernet, bit 1 ip2Ethernet, bit 2
                // conectadaWifi, bit 4 ip1Gprs3G4G, bit 5 ip2Gprs3G4G, bit 6 the 3G flag, bit 7
                // the 4G flag. When bit 2 is clear, conectadaEthernet and the ethernet key are
                // added instead.
                int statusConnection = dadosStatusConexoes[0];

                if ((statusConnection & 0x01) != 0) {
                    connectionsFields.add("\"ip1Ethernet\":true");
                }

                if ((statusConnection & 0x02) != 0) {
                    connectionsFields.add("\"ip2Ethernet\":true");
                }

                if ((statusConnection & 0x04) == 0) {
                    connectionsFields.add("\"" + JsonKeys.ONLINE_VIEW.IS_ETHERNET_CONNECTION + "\":" + true);
                }

                if ((statusConnection & 0x04) != 0) {
                    connectionsFields.add("\"conectadaWifi\":true");
                } else {
                    connectionsFields.add("\"conectadaEthernet\":true");
                }

                // Module presence comes from bit 1 of dados[4] in the main reply, the same bit
                // reported as "gprs". The connection reply only picks the generation. With neither
                // bit 6 nor bit 7 set it counts as 2G, and with both set both the 3G and 4G keys
                // are added.
                if ((dados[4] & 2) != 0) {

                    boolean xg4g = (statusConnection & 0x80) != 0;
                    boolean xg3g = (statusConnection & 0x40) != 0;
                    boolean xg2g = (!xg3g && !xg4g);

                    if (xg4g) {
                        connectionsFields.add("\"moduloXg4GPresente\":true");
                    }
                    if (xg3g) {
                        connectionsFields.add("\"moduloXg3GPresente\":true");
                    }
                    if (xg2g) {
                        connectionsFields.add("\"moduloXg2GPresente\":true");
                    }
                } else {
                    connectionsFields.add("\"moduloAusente\":true");
                }

                if ((statusConnection & 0x10) != 0) {
                    connectionsFields.add("\"ip1Gprs3G4G\":true");
                }

                if ((statusConnection & 0x20) != 0) {
                    connectionsFields.add("\"ip2Gprs3G4G\":true");
                }

                if ((statusConnection & 0x40) != 0) {
                    // Bit 6 can therefore add two keys: moduloXg3GPresente (only when the module
                    // is present) and the IS_3G_CONNECTION key (always).
                    connectionsFields.add("\"" + JsonKeys.ONLINE_VIEW.IS_3G_CONNECTION + "\":" + true);
                }

                // Requires a second value in the reply. A value of 1 adds cloudEthernet, 2 adds
                // cloudGprs, and any other value adds nothing.
                if (dadosStatusConexoes[1] != 0) {
                    if (dadosStatusConexoes[1] == 1) {
                        connectionsFields.add("\"cloudEthernet\":true");
                    } else if (dadosStatusConexoes[1] == 2) {
                        connectionsFields.add("\"cloudGprs\":true");
                    }
                }

                // Joining the fields, rather than appending them with leading commas, leaves no
                // stray separator, and an empty list gives an empty object.
                jsonRetorno += String.join(",", connectionsFields);

            }

            jsonRetorno += "}";

            // The same "[," cleanup as on the short path, applied once over the whole document.
            jsonRetorno = jsonRetorno.replace("[,", "[");

            //FIM STATUS
            jsonRetorno += "}";

            return jsonRetorno;
        }
        // Reached only for a null or empty main reply. The counter is not advanced, so the cycle
        // position stays where it was.
        return "{}";

    }


}
