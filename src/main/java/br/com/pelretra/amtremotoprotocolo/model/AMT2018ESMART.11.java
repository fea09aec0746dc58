package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.enums.PanelSettingMenu;
import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AMT2018ESMART extends ModeloCentral {

    protected Map<String, Object> cachedStatusSensorXar;

    public Map<String, Object> parseConnectionsStatus(int[] dadosStatusConexoes) {
        List<Map<String, Object>> statusList = new ArrayList<>();

        // Byte 0 is a single connection type, and values other than 0 to 3 add nothing. Byte 1 is
        // a bit set where 0x08 and 0x80 are not mapped.
        if (dadosStatusConexoes[0] == 0) {
            statusList.add(Collections.singletonMap("conexaoGprs", true));
        } else if (dadosStatusConexoes[0] == 1) {
            statusList.add(Collections.singletonMap("conexao3G", true));
        } else if (dadosStatusConexoes[0] == 2) {
            statusList.add(Collections.singletonMap("conexao4G", true));
        } else if (dadosStatusConexoes[0] == 3) {
            statusList.add(Collections.singletonMap("XG8000NaoInstalado", true));
        }

        if ((dadosStatusConexoes[1] & 0x01) != 0) {
            statusList.add(Collections.singletonMap("ip1Ethernet", true));
        }
        if ((dadosStatusConexoes[1] & 0x02) != 0) {
            statusList.add(Collections.singletonMap("ip2Ethernet", true));
        }
        if ((dadosStatusConexoes[1] & 0x04) != 0) {
            statusList.add(Collections.singletonMap("cloudEthernet", true));
        }
        if ((dadosStatusConexoes[1] & 0x10) != 0) {
            statusList.add(Collections.singletonMap("ip1Gprs3G4G", true));
        }
        if ((dadosStatusConexoes[1] & 0x20) != 0) {
            statusList.add(Collections.singletonMap("ip2Gprs3G4G", true));
        }
        if ((dadosStatusConexoes[1] & 0x40) != 0) {
            statusList.add(Collections.singletonMap("cloudGprs3G4G", true));
        }

        Map<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.put("statusConexoes", statusList);

        return resultMap;
    }

    public Map<String, Object> getNetworkDeviceStatusMap() throws IOException {
        int[] networkDeviceStatus = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoInformacoesPlacaRede2018ESmart());
        // The address fields are consecutive four-byte groups starting at 0, 4, 8, 12 and 16.
        StringBuilder ip = formatNetworkDeviceStatusInfo(networkDeviceStatus, 0, 3);
        StringBuilder mask = formatNetworkDeviceStatusInfo(networkDeviceStatus, 4, 7);
        StringBuilder gateway = formatNetworkDeviceStatusInfo(networkDeviceStatus, 8, 11);
        StringBuilder dns1 = formatNetworkDeviceStatusInfo(networkDeviceStatus, 12, 15);
        StringBuilder dns2 = formatNetworkDeviceStatusInfo(networkDeviceStatus, 16, 19);
        StringBuilder mac = formatMAC(networkDeviceStatus);

        List<Map<String, String>> infoList = new ArrayList<>();
        infoList.add(Collections.singletonMap("ipLocal", ip.toString()));
        infoList.add(Collections.singletonMap("mascaraRedeLocal", mask.toString()));
        infoList.add(Collections.singletonMap("gateWayLocal", gateway.toString()));
        infoList.add(Collections.singletonMap("dns1Local", dns1.toString()));
        infoList.add(Collections.singletonMap("dns2Local", dns2.toString()));
        infoList.add(Collections.singletonMap("macCentral", mac.toString()));

        Map<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.put("informacoesPlacaRede", infoList);

        return resultMap;
    }

    public Map<String, Object> getSimAdapterMap() throws IOException {
        int[] dadosInformacoesPlacaCelular = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoInformacoesPlacaCelular2018ESmart());

        List<Map<String, Object>> infoList = new ArrayList<>();
        infoList.add(getXgModuleMap(dadosInformacoesPlacaCelular));
        infoList.add(getSimSignalLevelMap(dadosInformacoesPlacaCelular));
        Map<String, Object> simConnected = getSimConnectedMap(dadosInformacoesPlacaCelular);
        // The module and signal entries are always present. The connected-SIM and carrier entries
        // are added only when a value was recognised.
        if (!simConnected.isEmpty()) {
            infoList.add(simConnected);
        }
        Map<String, Object> simBrand = getSimBrandMap(dadosInformacoesPlacaCelular);
        if (!simBrand.isEmpty()) {
            infoList.add(simBrand);
        }
        infoList.addAll(getSimIdAndImeiList(dadosInformacoesPlacaCelular));

        Map<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.put("informacoesPlacaCelular", infoList);

        return resultMap;
    }

    public Map<String, Object> getXgModuleMap(int[] dadosInformacoesPlacaCelular) {
        String key = "moduloAusente";
        if (dadosInformacoesPlacaCelular[0] == 1) {
            key = "moduloXg2GPresente";
        } else if (dadosInformacoesPlacaCelular[0] == 2) {
            key = "moduloXg3GPresente";
        } else if (dadosInformacoesPlacaCelular[0] == 3) {
            key = "moduloXg4GPresente";
        }
        return Collections.singletonMap(key, true);
    }

    public Map<String, Object> getSimSignalLevelMap(int[] dadosInformacoesPlacaCelular) {
        int level = 0;
        // Byte 0 values 0 and 4 report level 0 without computing a signal.
        if (dadosInformacoesPlacaCelular[0] != 0 && dadosInformacoesPlacaCelular[0] != 4) {
            level = calculateSIMSignalLevel(dadosInformacoesPlacaCelular);
        }
        return Collections.singletonMap("nivelDeSinal", level);
    }

    public Map<String, Object> getSimConnectedMap(int[] dadosInformacoesPlacaCelular) {
        if (dadosInformacoesPlacaCelular[2] == 1) {
            return Collections.singletonMap("chip1", true);
        } else if (dadosInformacoesPlacaCelular[2] == 2) {
            return Collections.singletonMap("chip2", true);
        } else
            return Collections.emptyMap();
    }

    public Map<String, Object> getSimBrandMap(int[] dadosInformacoesPlacaCelular) {
        // This order matters. Byte 3 equal to 0 means Claro only when a module is present. With no
        // module it falls through to the unregistered-module entry below.
        if (dadosInformacoesPlacaCelular[3] == 0 && dadosInformacoesPlacaCelular[0] != 0) {
            return Collections.singletonMap("operadoraClaro", true);
        } else if (dadosInformacoesPlacaCelular[3] == 1) {
            // The Oi key is always present, but its value is true only when chip 1 is the
            // connected SIM.
            return Collections.singletonMap("operadoraOi", dadosInformacoesPlacaCelular[2] == 1);
        } else if (dadosInformacoesPlacaCelular[3] == 2) {
            return Collections.singletonMap("operadoraTim", true);
        } else if (dadosInformacoesPlacaCelular[3] == 3) {
            return Collections.singletonMap("operadoraVivo", true);
        } else if (dadosInformacoesPlacaCelular[3] == 4) {
            return Collections.singletonMap("operadoraDesconhecida", true);
        } else if (dadosInformacoesPlacaCelular[3] == 0) {
            return Collections.singletonMap("operadoraDesconhecidaModuloNaoCadastrado", true);
        } else {
            return Collections.emptyMap();
        }
    }

    public List<Map<String, Object>> getSimIdAndImeiList(int[] dadosInformacoesPlacaCelular) {
        List<Map<String, Object>> list = new ArrayList<>();
        String idChip = formatSimData(dadosInformacoesPlacaCelular, 4, 23);
        String imei = formatSimData(dadosInformacoesPlacaCelular, 24, 38);

        String idVal = "--";
        // The formatted value is used only when either of its first two bytes is nonzero.
        // Otherwise "--" is shown.
        if (dadosInformacoesPlacaCelular[4] != 0 || dadosInformacoesPlacaCelular[5] != 0) {
            idVal = idChip;
        }
        list.add(Collections.singletonMap("idChip", idVal));

        String imeiVal = "--";
        if (dadosInformacoesPlacaCelular[24] != 0 || dadosInformacoesPlacaCelular[25] != 0) {
            imeiVal = imei;
        }
        list.add(Collections.singletonMap("imeiModuloCelular", imeiVal));
        return list;
    }

    public Map<String, Object> getProblemsStatusMap(Map<String, Object> cachedStatusSensorXar) throws IOException {
        int[] dadosStatusProblemaCentral = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatusProblemas2018Smart());

        List<String> problems = new ArrayList<>();

        // Panel problems come first, then sensor problems taken from the map passed in.
        parseProblems(problems, dadosStatusProblemaCentral);
        problems.addAll(checkSensorsProblems(cachedStatusSensorXar));

        Map<String, Object> problemsMap = new LinkedHashMap<>();
        problemsMap.put("problemas", problems);

        return problemsMap;
    }

    /**
     * Byte 2 is not read. The copyOfRange end index is exclusive, so the zone groups are bytes
     * 5-10, 11-16 and 17-18, and the reply needs at least 19 elements.
     */
    public void parseProblems(List<String> problems, int[] dadosStatusProblemaCentral) {
        problems.addAll(checkPanelPowerProblems(dadosStatusProblemaCentral[0]));
        problems.addAll(checkSupervisionFailureProblems(dadosStatusProblemaCentral[1]));
        problems.addAll(checkKeypadTamperProblems(dadosStatusProblemaCentral[3]));
        problems.addAll(checkGeneralShortCircuitProblems(dadosStatusProblemaCentral[4]));

        int[] lowSensorBatteryProblems = Arrays.copyOfRange(dadosStatusProblemaCentral, 5, 11);
        problems.addAll(checkZoneProblems(lowSensorBatteryProblems, "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_BAIXA_SENSOR_%d"));

        int[] zoneTamperProblems = Arrays.copyOfRange(dadosStatusProblemaCentral, 11, 17);
        problems.addAll(checkZoneProblems(zoneTamperProblems, "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_ZONAS_%d"));

        int[] shortCircuitZoneProblems = Arrays.copyOfRange(dadosStatusProblemaCentral, 17, 19);
        problems.addAll(checkZoneProblems(shortCircuitZoneProblems, "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CURTO_CIRCUITO_ZONAS_%d"));
    }

    public Map<String, Object> getPGMandSirenStatusMap() throws IOException {
        // One reply feeds both the siren map and the PGM map. Their keys differ, so neither
        // overwrites the other.
        int[] dadosMenuFuncoes = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoMenuFuncoes(16));

        Map<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.putAll(getSirenStatusMap(dadosMenuFuncoes));
        resultMap.putAll(getPGMStatusMap(dadosMenuFuncoes));

        return resultMap;
    }

    public Map<String, Object> getSirenStatusMap(int[] dadosMenuFuncoes) {
        boolean activeSiren = false;
        // An empty reply reports the siren as inactive. getPGMStatusMap reads byte 0 with no such
        // length check.
        if (dadosMenuFuncoes.length > 0) {
            activeSiren = (dadosMenuFuncoes[0] & (1 << 2)) != 0;
        }

        List<Map<String, Object>> sirenList = new ArrayList<>();
        sirenList.add(Collections.singletonMap("ativa", activeSiren));
        Map<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.put("sirene", sirenList);

        return resultMap;
    }

    public Map<String, Object> getPGMStatusMap(int[] dadosMenuFuncoes) {
        int offset = 6;
        int posicao = 0;
        Boolean[] pgmsAtivas = new Boolean[19];
        // PGM 1 is bit 6 and PGM 2 is bit 5 of byte 0. Only the first two array slots are filled
        // and read.
        for (int ii = offset; ii >= offset - 1; ii--) {
            pgmsAtivas[posicao++] = (dadosMenuFuncoes[0] & (1 << ii)) != 0;
        }

        List<Map<String, Object>> pgmList = new ArrayList<>();
        int indicePGM = 1;
        for (int k = 0; k < 2; k++) {
            Map<String, Object> pgmMap = new LinkedHashMap<>();
            pgmMap.put("id", indicePGM++);
            pgmMap.put("acionada", pgmsAtivas[k]);
            pgmList.add(pgmMap);
        }

        Map<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.put("pgms", pgmList);

        return resultMap;
    }

    public Map<String, Object> getGeneralStatusMap(int[] dados) {
        Map<String, Object> map = new LinkedHashMap<>();

        // Reply layout from index 16: supply voltage at 16-17, battery voltage at 18-19, hour and
        // minute at 20-21, day, month and year at 22-24. Index 25 is the weekday, read directly
        // below. The reply needs at least 26 elements.
        int indice = 16;
        int coeficiente = 67;

        int tensaoFonteHighByte = dados[indice++];
        int tensaoFonteLowByte = dados[indice++];
        // The voltage is the big-endian 16-bit value divided by 67. For example, high 3 and low
        // 232 give 768 + 232 = 1000, and 1000 / 67 ≈ 14.93.
        float sourceAux = ((tensaoFonteHighByte * 256) + tensaoFonteLowByte) / (float) coeficiente;
        map.put("nivelFonte", sourceAux);

        int tensaoBateriaHigh = dados[indice++];
        int tensaoBateriaLow = dados[indice++];
        float bateriaAux = ((tensaoBateriaHigh * 256) + tensaoBateriaLow) / (float) coeficiente;
        map.put("nivelBateria", bateriaAux);

        int horaVal = dados[indice++];
        int minutoVal = dados[indice++];
        String horario = String.format("%02d:%02d:00", horaVal, minutoVal);

        int diaVal = dados[indice++];
        int mesVal = dados[indice++];
        // The year byte is an offset from 2000.
        int anoVal = dados[indice++] + 2000;
        String data = String.format("%02d/%02d/%d", diaVal, mesVal, anoVal);

        map.put("dataCentral", data + " " + horario);
        map.put("dia", String.format("%02d", diaVal));
        map.put("mes", String.format("%02d", mesVal));
        map.put("ano", String.valueOf(anoVal));
        map.put("hora", horario);
        map.put("diaSemana", String.valueOf(dados[25]));

        return map;
    }

    public Map<String, Object> getStatusSensorXarMap() throws IOException {
        int[] networkDeviceStatus = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatusSensoresXars1000and2018ESmart());
        // parseSensorsStatus appends to the list it is given, so each call starts from a new empty
        // list.
        return parseSensorsStatus(networkDeviceStatus, new ArrayList<Map<String, Object>>());
    }

    public Map<String, Object> parseSensorsStatus(int[] networkDeviceStatus, List<Map<String, Object>> sensoresList) {
        int idDispositivo = 1;
        // Each status field has three bytes, one bit per sensor, giving 24 sensors with ids 1 to
        // 24. Byte i holds sensors 8i+1 to 8i+8, and bit 0 is the lowest id.
        for (int i = 0; i < 3; i++) {
            int isSensorByte = networkDeviceStatus[i];
            int bateriaByte = networkDeviceStatus[3 + i];
            int modulacaoByte = networkDeviceStatus[6 + i];
            int supervisaoByte = networkDeviceStatus[9 + i];
            int tamperByte = networkDeviceStatus[12 + i];
            int isIvpByte = networkDeviceStatus[15 + i];

            int signalOffset = i * 8;
            int baseSignalIndex = 23;
            for (int bit = 0; bit < 8; bit++) {
                Map<String, Object> sensor = new LinkedHashMap<>();
                sensor.put("id", idDispositivo++);
                sensor.put("isSensor", (isSensorByte >> bit) & 1);
                sensor.put("bateriaSensor", (bateriaByte >> bit) & 1);
                sensor.put("modulacao", (modulacaoByte >> bit) & 1);
                sensor.put("supervisaoSensor", (supervisaoByte >> bit) & 1);
                sensor.put("tamperSensor", (tamperByte >> bit) & 1);
                sensor.put("isIvp", (isIvpByte >> bit) & 1);

                // Signal levels are one byte per sensor from index 23, so the reply needs at least
                // 47 elements.
                int rawSignal = networkDeviceStatus[23 + signalOffset + bit];
                // 255 is passed through unchanged. Any other value is scaled by ten, so 7 becomes
                // 70.
                sensor.put("nivelSinalSensor", rawSignal == 255 ? 255 : rawSignal * 10);
                sensoresList.add(sensor);
            }
        }

        List<Map<String, Object>> modulacaoXarsList = new ArrayList<>();
        int idXar = 0;
        // XAR modulation bytes sit at 18-22, between the IVP bytes and the signal bytes. XAR ids
        // start at 0, unlike sensor ids.
        for (int i = 0; i < 5; i++) {
            Map<String, Object> xar = new LinkedHashMap<>();
            xar.put("id", idXar++);
            xar.put("modulacaoXar", networkDeviceStatus[18 + i]);
            modulacaoXarsList.add(xar);
        }

        Map<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.put("StatusSensoresOnline", sensoresList);
        resultMap.put("ModulacaoXars", modulacaoXarsList);

        return resultMap;
    }

    public List<String> checkSensorsProblems(Map<String, Object> cachedStatusSensorXar) {
        // A map without sensor status yields no sensor problems rather than an error.
        if (!cachedStatusSensorXar.containsKey("StatusSensoresOnline")) {
            return new ArrayList<>();
        } else {
            List<String> problems = new ArrayList<>();
            List<Map<String, Object>> sensorsStatusList = (List<Map<String, Object>>) cachedStatusSensorXar.get("StatusSensoresOnline");

            sensorsStatusList.forEach(map -> {
                int isSupervisionFailure = (int) map.get("supervisaoSensor");
                if (isSupervisionFailure != 0) {
                    // Sensor ids are shifted by 24 in the message, so sensor 1 is reported as 25.
                    // The casts require the values to be Integers, as parseSensorsStatus stores
                    // them.
                    problems.add(String.format("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_SENSOR_%d", (int) map.get("id") + 24));
                }
            });

            return problems;
        }
    }

    @Override
    public Map<PanelSettingMenu, Long> readPanelSettingHashs() throws Exception {
        // Once filled, the map is returned as is and the panel is not asked again until something
        // empties it. Only the ALL entry is ever stored here.
        if (!panelSettingMenuHash.isEmpty()) {
            return panelSettingMenuHash;
        }

        int[] panelStatusData = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoNewStatus2018ESmart());

        panelSettingMenuHash.put(PanelSettingMenu.ALL, calculateHashValue(panelStatusData));

        return panelSettingMenuHash;
    }

    @Override
    public long calculateHashValue(int[] dataToExtractHashValue) {
        // Fewer than 99 elements means there is no settings byte to hash, so 0 is returned, the
        // same value as a hash over bytes that are all zero.
        if (dataToExtractHashValue == null || dataToExtractHashValue.length <= 98) {
            return 0;
        }

        // Settings data starts at index 98; the bytes before it hold live status
        int[] databaseToCompareHash = Arrays.copyOfRange(dataToExtractHashValue, 98, dataToExtractHashValue.length);

        long hashValue = 1;

        for (int value : databaseToCompareHash) {
            // Zero bytes are skipped, so adding or removing zero bytes anywhere does not change
            // the hash. The long arithmetic wraps silently on overflow.
            if (value != 0) {
                hashValue = 31 * hashValue + (long) value;
            }
        }

        // A hash still at 1 means no nonzero byte was seen, and it maps to 0. The mask clears the
        // sign bit so the result is never negative.
        return hashValue == 1 ? 0 : hashValue & 0x7FFFFFFFFFFFFFFFL;
    }
}
