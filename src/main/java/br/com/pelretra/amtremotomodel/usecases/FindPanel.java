package br.com.pelretra.amtremotomodel.usecases;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FindPanel {

    private String ip;

    public FindPanel(String ip) {
        this.ip = ip;
    }

    public Supplier<String> start = () -> {

        Socket socket = new Socket();

        DataOutputStream dataOutputStream = null;
        DataInputStream dataInputStream = null;

        int connectTimeoutMs = 800;
        int readTimeoutMs = 2000;
        int socketPort = 9009;

        try {
            byte[] command;
            String macAddress;
            String macInvalid1;
            String macInvalid2;

            socket.setTcpNoDelay(true);
            try {
                socket.connect(new InetSocketAddress(ip, socketPort), connectTimeoutMs);
            } catch (IOException ignored) {
                throw new RuntimeException("abort_retry");
            }

            socket.setSoTimeout(readTimeoutMs);

            command = new byte[]{1, (byte) 196, 58};
            dataOutputStream = new DataOutputStream(socket.getOutputStream());
            dataOutputStream.write(command);
            dataOutputStream.flush();
            dataInputStream = new DataInputStream(socket.getInputStream());
            byte[] macAddressBytes = new byte[9];
            dataInputStream.readFully(macAddressBytes);
            macAddress = "";
            for (int j = 2; j < (macAddressBytes.length - 1); j++) {
                macAddress = macAddress + String.format("%02x", macAddressBytes[j]);
            }

            command = new byte[]{1, (byte) 194, 60};
            dataOutputStream.write(command);
            dataOutputStream.flush();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            byte[] modelBytes = new byte[19];
            int modelRead = 0;
            while (modelRead < modelBytes.length) {
                int n = dataInputStream.read(modelBytes, modelRead, modelBytes.length - modelRead);
                if (n < 0) break;
                modelRead += n;
                if (modelRead > modelBytes[0]) break;
            }

            // verify modelBytes precense on enum
            Optional<ModelsNames> modelsNames = searchModels(buildModelName(modelBytes));
            AtomicReference<String> model = new AtomicReference<>("AMT Pelretra");
            modelsNames.ifPresent(value -> {
                model.set(value.getModel());
            });
            if (model.get().toLowerCase().contains("24 net") || model.get().toLowerCase().contains("24net") || model.get().toLowerCase().contains("elc") || model.get().toLowerCase().contains("9000"))
                return null;
            macInvalid1 = "000000000000";
            macInvalid2 = "ffffffffffff";
            if ((macAddress.equals(macInvalid1)) || (macAddress.equals(macInvalid2)))
                return null;

            Logger.getLogger(FindPanel.class.getName()).log(Level.INFO, "IP: " + ip + " | MAC: " + macAddress.toUpperCase());

            return "{\"ip\":\"" + ip + "\", " +
                    "\"mac\":\"" + macAddress.toUpperCase() + "\", " +
                    "\"isAmt8000\": false, " +
                    " \"model\":\"" + model.get().toUpperCase() + "\"}";

        } catch (IOException e) {
            throw new RuntimeException("timeout: " + ip);
        } finally {
            try {
                if (dataOutputStream != null)
                    dataOutputStream.close();

                if (dataInputStream != null)
                    dataInputStream.close();

                if (!socket.isClosed())
                    socket.close();
            } catch (Exception e) {
                Logger.getLogger(FindPanel.class.getName()).log(Level.SEVERE, e.getMessage());
            }
        }
    };

    /**
     * Monta o nome do modelo a partir dos bytes recebidos do painel.
     */
    private String buildModelName(byte[] data) {
        if (data[0] == 0) return "AMT Pelretra";
        StringBuilder modelBuilder = new StringBuilder();
        for (int j = 2; j <= data[0] && j < data.length; j++) {
            modelBuilder.append((char) data[j]);
        }

        // patterns to remove
        String model = modelBuilder.toString().toUpperCase().trim()
                .replaceAll("[\\u000F\\u0000\\]\\.*\\*]", "");
        Map<String, String> replacements = new HashMap<>();
        replacements.put("SMART5", "SMART");
        replacements.put("SMART2", "SMART");
        replacements.put("E3GS", "E3G");
        replacements.put("LITEV", "LITE");
        replacements.put("8000G", "8000");
        replacements.put("2018E", "2018 E");
        replacements.put("AMT2018", "AMT 2018");
        for (Map.Entry<String, String> entry : replacements.entrySet()) {
            model = model.replace(entry.getKey(), entry.getValue());
        }


        if (model.contains("AMT2118E/EG")) return "AMT 2118 EG";
        if (model.contains("AMT1016")) return "AMT 1016";
        if (model.contains("AMT 2018E/EG")) return "AMT 2018 E/EG";
        if (model.equals("5")) return "ELC 6012 NET";
        if (model.equals("8"))
            return ModelsNames.MODEL_COMUNICADOR_4G_WIFI.getModel();
        if (model.equals("9")) return "ELC 6012 IND";
        if (model.contains("XEG 4000") || model.contains("XEG 4010"))
            return "AMT 4010 SMART";
        if (model.equals("ANM24NETG2") || model.contains("24NET"))
            return "ANM 24 NET";
        if (model.contains("ESMART")) return "AMT 2018 E SMART";
        if (model.equals("00000000000") || model.equals("FFFFFFFFFFF") || model.isEmpty())
            return "AMT Pelretra";
        return model;
    }


    public enum ModelsNames {
        MODEL_AMT2118EG("AMT 2118 EG"),
        MODEL_AMT2018E3G("AMT 2018 E3G"),
        MODEL_AMT1016NET("AMT 1016 NET"),
        MODEL_4010SMART("AMT 4010 SMART"),
        MODEL_8000("AMT 8000"),
        MODEL_AMT8000LITE("AMT 8000 LITE"),
        MODEL_AMT8000PRO("AMT 8000 PRO"),
        MODEL_AMT2018ESMART("AMT 2018 E SMART"),
        MODEL_AMT1000SMART("AMT 1000 SMART"),
        MODEL_AMT2018EG("AMT 2018 E/EG"),
        MODEL_GPRS1000UN("GPRS 1000UN"),
        MODEL_AMT2018("AMT 2018"),
        MODEL_AMT2008RF("AMT 2008 RF"),
        MODEL_AMT3010("AMT 3010"),
        MODEL_AMT2110("AMT 2110"),
        MODEL_AMT2010("AMT 2010"),
        MODEL_ANM24NET("ANM 24 NET"),
        MODEL_AMT9000("AMT 9000"),
        MODEL_ELC_6012_NET("ELC 6012 NET"),
        MODEL_ELC_6012_IND("ELC 6012 IND"),
        MODEL_COMUNICADOR_4G_WIFI("COMUNICADOR 4G WI-FI");

        private final String model;

        ModelsNames(String model) {
            this.model = model;
        }

        public String getModel() {
            return model;
        }
    }

    public static Optional<ModelsNames> searchModels(String text) {
        for (ModelsNames mod : ModelsNames.values()) {
            if (mod.getModel().equalsIgnoreCase(text)) {
                return Optional.of(mod);
            }
        }
        for (ModelsNames mod : ModelsNames.values()) {
            if (mod.getModel().toLowerCase().contains(text.toLowerCase())) {
                return Optional.of(mod);
            }
        }
        if(text.contains("24net")){
            return Optional.ofNullable(null);
        }

        return Optional.empty(); // Retorna vazio se não encontrar o modelo.
    }

}
