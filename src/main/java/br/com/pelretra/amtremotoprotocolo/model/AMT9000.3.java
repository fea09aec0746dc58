package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotoprotocolo.dto.status.device.Amt9000DeviceStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.device.busDevice.Amt9000BusDeviceDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.device.busDevice.Xez9000BusDeviceDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.device.repeater.Amt8000RepeaterDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.device.sensor.Amt9000SensorStatusDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.device.sensor.BaseAmt9000SensorStatusDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.PartitionStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.panel.Amt9000PanelPartitionDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.partition.Amt9000PartitionDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.problems.data.ProblemsWithIndexDto;
import br.com.pelretra.amtremotoprotocolo.enums.Amt9000SocketServer;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.CustomizedEventReadingWithCallBack;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.ReadAllPanelEventsWithCallBack;
import java.util.ArrayList;
import java.util.List;

import javafx.util.Pair;

public class AMT9000 extends ModeloCentral implements ReadAllPanelEventsWithCallBack,
        CustomizedEventReadingWithCallBack, EventPictureService{

        /**
         * Each helper checks only an upper bound, so this order matters. Codes 1 to 10 are general
         * panel problems, 11 to 16 Ethernet keep-alive, 17 to 22 Wi-Fi keep-alive and 23 to 28 XG
         * keep-alive. Zero and negative codes reach the general helper and come back as "UNKNOWN".
         */
        private Pair<String, Amt9000SocketServer>  extractPanelProblemDescription(int problem){
        if(problem< 11) return new Pair<>(extractGeneralPanelProblems(problem), Amt9000SocketServer.NO_SERVER);
        if(problem< 17) return extractKeepAliveEthernetProblem(problem);
        if(problem< 23) return extractKeepAliveWifiProblem(problem);
        if(problem< 29) return extractKeepAliveXgProblem(problem);

        return new Pair<>("UNKNOWN", Amt9000SocketServer.NO_SERVER);
    }

        private String extractGeneralPanelProblems(int problem){

        if(problem == 1) {
            return "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_ENERGIA";

        } else if(problem == 2){
            return "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_SOBRECARGA_SAIDA_AUXILIAR";

        }else if(problem == 3){
            return "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_BAIXA";

        }else if(problem == 4){
            return "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_AUSENTE";

        }else if(problem == 5){
            return "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_CURTO_CIRCUITO";

        }else if(problem == 6){
            return "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_CENTRAL";

        }else if(problem == 7){
            return "AMT_REMOTO_CONFIG_GERAIS_TAMPER_DIGITAL_CENTRAL";

        }else if(problem == 8){
            return "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_COMUNICACAO_EVENTO";

        }else if(problem == 9){
            return "AMT_REMOTO_ONLINE_PROBLEMS_SIREN_DISCONNECTED_PROBLEM";

        }else if(problem == 10){
            return "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CURTO_CIRCUITO_FIO_SIRENE";

        }

        return "UNKNOWN";
    }

        private Pair<String, Amt9000SocketServer> extractKeepAliveEthernetProblem(int problem){

        String problemKeepAliveEth = "AMT_REMOTO_ONLINE_PROBLEMS_SERVER_KEEP_ALIVE_ETHERNET_PROBLEM";
        // Within each six-code keep-alive block, the servers go C1 to C6 in order. For example,
        // Wi-Fi code 19 is the third in its block, so it maps to C3.
        if(problem==11) return new Pair<>(problemKeepAliveEth, Amt9000SocketServer.C1_RECEIVER_IP_1);
        if(problem==12) return new Pair<>(problemKeepAliveEth, Amt9000SocketServer.C2_RECEIVER_IP_2);
        if(problem==13) return new Pair<>(problemKeepAliveEth, Amt9000SocketServer.C3_RECEIVER_IP_3);
        if(problem==14) return new Pair<>(problemKeepAliveEth, Amt9000SocketServer.C4_CLOUD);
        if(problem==15) return new Pair<>(problemKeepAliveEth, Amt9000SocketServer.C5_CLOUD_UPDATE);
        if(problem==16) return new Pair<>(problemKeepAliveEth, Amt9000SocketServer.C6_CLOUD_LOG);
        //UNKNOWN PROBLEM
        return  new Pair<>("UNKNOWN", Amt9000SocketServer.NO_SERVER);
    }

        private Pair<String, Amt9000SocketServer>  extractKeepAliveWifiProblem(int problem){

        String problemKeepAliveWifi = "AMT_REMOTO_ONLINE_PROBLEMS_SERVER_KEEP_ALIVE_WIFI_PROBLEM";
        if(problem==17) return new Pair<>(problemKeepAliveWifi, Amt9000SocketServer.C1_RECEIVER_IP_1);
        if(problem==18) return new Pair<>(problemKeepAliveWifi, Amt9000SocketServer.C2_RECEIVER_IP_2);
        if(problem==19) return new Pair<>(problemKeepAliveWifi, Amt9000SocketServer.C3_RECEIVER_IP_3);
        if(problem==20) return new Pair<>(problemKeepAliveWifi,Amt9000SocketServer.C4_CLOUD);
        if(problem==21) return new Pair<>(problemKeepAliveWifi, Amt9000SocketServer.C5_CLOUD_UPDATE);
        if(problem==22) return new Pair<>(problemKeepAliveWifi,Amt9000SocketServer.C6_CLOUD_LOG);

        return  new Pair<>("UNKNOWN", Amt9000SocketServer.NO_SERVER);
    }

        private Pair<String, Amt9000SocketServer>  extractKeepAliveXgProblem(int problem){

        String problemKeepAliveXg = "AMT_REMOTO_ONLINE_PROBLEMS_SERVER_KEEP_ALIVE_XG_PROBLEM";
        if(problem==23) return new Pair<>(problemKeepAliveXg, Amt9000SocketServer.C1_RECEIVER_IP_1);
        if(problem==24) return new Pair<>(problemKeepAliveXg,Amt9000SocketServer.C2_RECEIVER_IP_2);
        if(problem==25) return new Pair<>(problemKeepAliveXg, Amt9000SocketServer.C3_RECEIVER_IP_3);
        if(problem==26) return new Pair<>(problemKeepAliveXg,Amt9000SocketServer.C4_CLOUD);
        if(problem==27) return new Pair<>(problemKeepAliveXg,Amt9000SocketServer.C5_CLOUD_UPDATE);
        if(problem==28) return new Pair<>(problemKeepAliveXg,Amt9000SocketServer.C6_CLOUD_LOG);

        return  new Pair<>("UNKNOWN", Amt9000SocketServer.NO_SERVER);
    }

        private boolean createBusDeviceProblems(int problem,
                                            List<ProblemsWithIndexDto>  xatProblemDtoList,
                                            List<ProblemsWithIndexDto>  xezProblemDtoList,
                                            List<ProblemsWithIndexDto>  xarProblemDtoList){

        // Bus device codes use one 50-code block per device. XAT devices 1 to 8 use 200 to 599,
        // XEZ devices 1 to 8 use 600 to 999, and the single XAR uses 1000 to 1049. For example,
        // 303 is offset 3 (low battery) in the block 300 to 349, which is XAT device 3.
        if(problem  < 600) return addBusDeviceProblems(problem, 8,200, xatProblemDtoList);
        if(problem  < 1000) return addBusDeviceProblems(problem, 8,600, xezProblemDtoList);
        return addBusDeviceProblems(problem, 1,1000, xarProblemDtoList);
    }

        private boolean addBusDeviceProblems(int problem,  int deviceNumber, int initialProblemIndex,  List<ProblemsWithIndexDto>  problemsWithIndexDtoList){
        String problemDescription = extractBusDeviceProblems(problem);
        // A code with an unmapped offset is rejected before any device is matched, so nothing is
        // added to the list.
        if(problemDescription.equals("UNKNOWN")) return false;
        for(int device = 1; device<=deviceNumber;device++){
            // This is the first code after this device's block, e.g. XEZ device 2 with a start of
            // 600 ends before 700. If the code passes the last device's limit, the method returns
            // false.
            int problemIndexLimit =  device*50+initialProblemIndex;
            if(problem<problemIndexLimit) {
                problemsWithIndexDtoList.add(new ProblemsWithIndexDto(problemDescription, device));
                return true;
            }
        }
        return false;
    }

        private String extractBusDeviceProblems(int problem){

        // The offset inside the device's 50-code block picks the problem. This works because every
        // block starts at a multiple of 50. Only offsets 0 to 7 are known; any other offset gives
        // "UNKNOWN".
        int problemsIndex  =  problem % 50;
        if(problemsIndex== 0) return "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_GENERIC_DEVICE_FAILURE";

        if(problemsIndex== 1)  return "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_ZONE_EXPANDER_AC_SUPPLY_STRING_FORMAT";

        if(problemsIndex== 2) return "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_AUXILIARY_OUTPUT_SHORT_CIRCUIT_ZONE_EXPANDER_STRING_FORMAT";

        if(problemsIndex== 3) return "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_ZONE_EXPANDER_LOW_BATTERY_STRING_FORMAT";

        if(problemsIndex== 4) return "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_ZONE_EXPANDER_BATTERY_MISSING_STRING_FORMAT";

        if(problemsIndex== 5) return "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATTERY_SHORT_CIRCUIT_ZONE_EXPANDER_STRING_FORMAT";

        if(problemsIndex== 6)  return "AMT_REMOTO_CONFIG_GERAIS_TAMPER_BRACKET_XAR_1";

        if(problemsIndex== 7) return "AMT_REMOTO_CONFIG_GERAIS_TAMPER_DIGITAL";

        return ("UNKNOWN");
    }

        private boolean createGenericSectorProblems(int problem,
                                                List<ProblemsWithIndexDto> sectorProblems){

        // Codes 2000 to 2243 map to sectors 1 to 244, e.g. 2005 is sector 6. From 2244 upward, the
        // division is at least 1 and the code is rejected.
        int sectorIndex = problem-2000;
        if(sectorIndex/244>0) return false;

        sectorProblems.add(new ProblemsWithIndexDto("AMT_REMOTO_ONLINE_MENU_PROBLEMS_TAB_PROBLEM_IN_SECTOR", sectorIndex+1));
        return true;
    }

        private boolean createRepeaterProblem(int problem, List<ProblemsWithIndexDto> repeaterProblemDtoList){

        // This is never "UNKNOWN", so only the range check below can reject a code.
        String problemDescription = extractRepeaterProblem(problem);
        // Repeaters 1 to 4 take the 50-code blocks 4000 to 4049 through 4150 to 4199. Sector codes
        // start right after, at 4200. Example: 4101 is offset 1 (sensor communication) on repeater
        // 3.
        for(int repeater=1;repeater<=4;repeater++){
            int repeaterProblemsIndex = (repeater*50)+4000;
            if(problem < repeaterProblemsIndex){
                repeaterProblemDtoList.add(new ProblemsWithIndexDto(problemDescription, repeater));
                return true;
            }
        }

        return false;
    }

        private String extractRepeaterProblem(int problem){


        int problemIndex = problem%50;
        if(problemIndex==0 ) return ("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_ZONE_EXPANDER_LOW_BATTERY_STRING_FORMAT");
        if(problemIndex==1 ) return ("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_SENSOR_FORMAT");

        if(problemIndex==2 ) return ("AMT_REMOTO_CONFIG_GERAIS_TAMPER_BRACKET_XAR_1");

        //FALHA NA ENERGIA
        if(problemIndex==3 ) return ("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_ZONE_EXPANDER_AC_SUPPLY_STRING_FORMAT");

        // Offsets 4 to 49 all fall back to the generic repeater problem text.
        return "AMT_REMOTO_ONLINE_MENU_PROBLEMS_TAB_PROBLEM_IN_REPEATER";

    }
        private boolean createSectorProblem(int problem, List<ProblemsWithIndexDto> sectorProblemDtoList){

        ProblemsWithIndexDto problemsWithIndexDto = extractSectorProblems(problem);
        if(problemsWithIndexDto==null) return false;
        sectorProblemDtoList.add(problemsWithIndexDto);
        return true;
    }

        private ProblemsWithIndexDto extractSectorProblems(int problem){

        // Sector problem codes come in blocks of 244 sectors starting at 4200: tamper, short
        // circuit, failure, masked, low battery, then idle from 5420. The checks must run from the
        // highest start downwards, because each one tests only a lower bound. Codes of 5420 and
        // above all map to idle, with no upper limit on the index. Codes below 4200 return null.
        if(problem>=5420 ) return new ProblemsWithIndexDto("AMT_REMOTO_PUSH_EVENTO_OCIOSIDADE_SETOR", problem-5420+1);
        if(problem>=5176 ) return new ProblemsWithIndexDto("AMT_REMOTO_PUSH_EVENTO_BATEIRA_BAIXA_SENSOR", problem-5176+1);
        // Subtracting 4200+732 is the same as subtracting the block start 4932, so the index is
        // the sector number inside the block, e.g. 4940 gives sector 9. The 488 and 244 offsets on
        // the next two lines follow the same rule.
        if(problem>=4932 ) return new ProblemsWithIndexDto("AMT_REMOTO_DISPOSITIVOS_STATUS_MASKED_ZONE", problem-4200-732+1);
        if(problem>=4688 ) return new ProblemsWithIndexDto("AMT_REMOTO_ONLINE_MENU_PROBLEMS_TAB_ZONE_IN_FAILURE", problem-488-4200+1);
        if(problem>=4444 ) return new ProblemsWithIndexDto("AMT_REMOTO_DISPOSITIVOS_STATUS_SHORT_CIRCUIT", problem-244-4200+1);
        if(problem>=4200 ){
            return new ProblemsWithIndexDto("AMT_REMOTO_PUSH_EVENTO_TAMPER_SENSOR", problem-4200+1);
        }



        return null;
    }


        private  PartitionStatusDto<Amt9000PanelPartitionDataDto,Amt9000PartitionDataDto>  extractPartitionStatusOfAllPartition(int[] panelStatusData){
        Amt9000PanelPartitionDataDto panelPartitionDataDto = extractPanelPartitionStatusData(panelStatusData);
        List<Amt9000PartitionDataDto> partitionDataDtoList = extractStatusDataOfAllPartitions(panelStatusData);
        return new PartitionStatusDto<>(panelPartitionDataDto, partitionDataDtoList);

        }

        /**
         * Byte 5 bit 4 holds the partitioning flag, and byte 50 holds the panel-wide alarm, arm
         * and stay-capable bits. Together with bytes 51 to 58 read later, the status array needs
         * at least 59 entries.
         */
        private Amt9000PanelPartitionDataDto extractPanelPartitionStatusData(int[] panelStatusData){
           final int partitioningStatusIndex = 5;
           final int resourcesData = panelStatusData[partitioningStatusIndex];
           boolean activePartitioning = bitIsSet(resourcesData, 4);
           final int partitionsStatusIndex  = 50;
           final int panelPartitionData= panelStatusData[partitionsStatusIndex];
           boolean inAlarm = bitIsSet(panelPartitionData, 1);
           boolean inArmMode = bitIsSet(panelPartitionData,6);
           boolean canArmInStayMode = bitIsSet(panelPartitionData,7);

            //extracting armed in stay mode for the panel
           boolean inArmStayMode = extractPanelArmInStayMode(panelStatusData,activePartitioning);

           return new Amt9000PanelPartitionDataDto(inAlarm,inArmMode, activePartitioning, inArmStayMode, canArmInStayMode);
    }

        /**
         * With partitioning active, only partition 1 (byte 51) decides stay mode. Without it, stay
         * mode is set if any of the 8 partition bytes (51 to 58) has bit 1 set.
         */
        private boolean extractPanelArmInStayMode(int[] panelStatusData, boolean activePartitioning){

        final int partitionDataIndex  = 51;
        final int partitionNumber = 8;
        if(activePartitioning){
            int partition1Data = panelStatusData[partitionDataIndex];
            return bitIsSet(partition1Data, 1);
        }else{
            for(int partitionIndex=0; partitionIndex< partitionNumber;partitionIndex++){
                int partitionData = panelStatusData[partitionDataIndex+partitionIndex];
                if(bitIsSet(partitionData, 1)) return true;
            }
        }

        return false;
    }

        private List<Amt9000PartitionDataDto> extractStatusDataOfAllPartitions(int[] panelStatusData){
        final int partitionStatusByteIndex = 51;
        // Byte 10 is a mask of the partitions the user can arm. Bit n belongs to partition n+1.
        final int userPartitionIndex = 10;
        final int userPartitionData = panelStatusData[userPartitionIndex];
        List<Amt9000PartitionDataDto> partitionDataDtoList = new ArrayList<>();
        //known partitions

        for(int partitionIndex=0; partitionIndex<8;partitionIndex++){
            int partitionData = panelStatusData[partitionStatusByteIndex+partitionIndex];
            partitionDataDtoList.add(extractPartitionStatusData(partitionData,userPartitionData,partitionIndex));
        }
        return partitionDataDtoList;
    }

        /**
         * Partition byte layout: bit 0 armed, bit 1 stay armed, bit 2 alarm, bit 3 has enabled
         * sectors, bit 7 can arm in stay. Partitions are numbered from 1.
         */
        private Amt9000PartitionDataDto extractPartitionStatusData(int partitionData, int userPartitionData, int partitionIndex){

        final int partitionNumberIndex = partitionIndex+1;
        boolean inArmMode = bitIsSet(partitionData,0);
        boolean inStayArmMode = bitIsSet(partitionData,1);
        boolean inAlarm = bitIsSet(partitionData,2);
        boolean containEnabledSectors = bitIsSet(partitionData,3);
        boolean canArmInStayMode = bitIsSet(partitionData,7);

        // For the indexes 0 to 7 used here, the modulo leaves the index unchanged.
        final int bitIndex = partitionIndex%8;
        boolean userCanArmPartition= bitIsSet(userPartitionData,bitIndex);

        return new Amt9000PartitionDataDto(partitionNumberIndex,inAlarm,inArmMode,inStayArmMode,canArmInStayMode,userCanArmPartition,containEnabledSectors);

    }


        /**
         * Exceptions from the sensor conversion propagate unchanged. The XAR data is a single
         * object, while XAT and XEZ are lists.
         */
        private  Amt9000DeviceStatusDto  extractDeviceStatusDto(int[] panelStatusData, List<Amt8000RepeaterDataDto> repeaterDataDtoList, List<BaseAmt9000SensorStatusDataDto> baseSensorStatusDataDtoList) throws Exception {

        List<Amt9000SensorStatusDataDto> sensorStatusDataDtoList = extractSensorStatusDataDto(baseSensorStatusDataDtoList);
        Amt9000BusDeviceDataDto xar9000BusDeviceDataDto = extractXar9000BusDeviceDataDto(panelStatusData);
        List<Amt9000BusDeviceDataDto> xat9000BusDeviceDataDtoList = extractXat9000BusDeviceDataDtoList(panelStatusData);
        List<Xez9000BusDeviceDataDto> xez9000BusDeviceDataDtoList = extractXez9000BusDeviceDataDtoList(panelStatusData);

        return new Amt9000DeviceStatusDto(sensorStatusDataDtoList,repeaterDataDtoList,xat9000BusDeviceDataDtoList, xez9000BusDeviceDataDtoList, xar9000BusDeviceDataDto);

    }


        private List<Amt9000SensorStatusDataDto> extractSensorStatusDataDto(List<BaseAmt9000SensorStatusDataDto> baseSensorStatusDataDtoList) throws Exception {

        List<Amt9000SensorStatusDataDto> sensorStatusDataDtoList = new ArrayList<>();
        for(int sectorIndex=0; sectorIndex<baseSensorStatusDataDtoList.size();sectorIndex++){
            BaseAmt9000SensorStatusDataDto baseSensorStatusDataDto =baseSensorStatusDataDtoList.get(sectorIndex);
            // Sensor type 0 or 255 marks the sector as not enabled. Every other type counts as
            // enabled.
            final boolean enable = baseSensorStatusDataDto.getType()!=0 && baseSensorStatusDataDto.getType()!=255;
            boolean openTamper = baseSensorStatusDataDto.isOpenTamper();
            boolean supervisionFailure = baseSensorStatusDataDto.isSupervisionFailure();
            boolean lowBattery= baseSensorStatusDataDto.isLowBattery();

            // The sector number is the list position plus 161, so the first entry is sector 161.
            sensorStatusDataDtoList.add(new Amt9000SensorStatusDataDto(baseSensorStatusDataDto, sectorIndex+161, enable,  true, lowBattery, openTamper,supervisionFailure));

        }

        return sensorStatusDataDtoList;
    }

}
