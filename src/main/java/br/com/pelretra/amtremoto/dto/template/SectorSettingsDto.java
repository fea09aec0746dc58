/*
 * Copies values from a parsed template map onto an existing ConfigZona entity and the Zona objects
 * in its zone list. toSetting reads the top-level keys and sets a field only when its key is
 * present, so absent keys leave the entity's current values untouched. For the zone-list key it
 * hands the nested map to toConfigZona, which matches zones by id and updates them in place.
 * Numeric template values must arrive as Double and flags as Boolean, or the casts throw
 * ClassCastException. The same entity passed in is mutated and returned.
 */
package br.com.pelretra.amtremoto.dto.template;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.model.entity.ConfigZona;
import br.com.pelretra.amtremotomodel.model.entity.Zona;
import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * The class declares no fields, so all state it touches lives in the entity passed to toSetting.
 */
@Data
public class SectorSettingsDto implements BaseTemplateDto {

    /**
     * baseEntity must be a ConfigZona or the first cast throws ClassCastException; the generic
     * return is an unchecked cast, so a caller assigning the result to another type fails at the
     * call site instead.
     */
    @Override
    public <T> T toSetting(Map<String, Object> templateContentMap, BaseEntity baseEntity) {

        // No copy is made; every setter below writes to the caller's object. Numeric keys go
        // through intValue, which truncates (30.7 becomes 30), and a numeric key that is present
        // but mapped to null throws NullPointerException.
        ConfigZona entity = (ConfigZona) baseEntity;

        //Quantidade de disparos para cancelar Zona
        if ( templateContentMap.containsKey("TRIGGER_NUMBER_CANCEL_ZONE") )
            entity.setNumeroDisparosCancelarZona(((Double) templateContentMap.get("TRIGGER_NUMBER_CANCEL_ZONE")).intValue());

        //Tempo inteligente de zona
        if ( templateContentMap.containsKey("SMART_ZONE_TIME") )
            entity.setTempoZonaInteligente(((Double) templateContentMap.get("SMART_ZONE_TIME")).intValue());

        //Zona liga/desliga da entrada
        if ( templateContentMap.containsKey("LEAGUE_ENTRANCE_ZONE") )
            entity.setZonaEntradaLiga(((Double) templateContentMap.get("LEAGUE_ENTRANCE_ZONE")).intValue());

        //Tempo de espera para porta aberta
        if ( templateContentMap.containsKey("OPEN_DOOR_TIME") )
            entity.setTempoPortaAberta(((Double) templateContentMap.get("OPEN_DOOR_TIME")).intValue());

        //Liga/Desliga cancelamento automático de zonas abertas
        if ( templateContentMap.containsKey("AUTOMATIC_CANCELLATION_OF_ZONE_OPENING") )
            entity.setCancelamentoAutomaticoAberturaZona(((Boolean) templateContentMap.get("AUTOMATIC_CANCELLATION_OF_ZONE_OPENING")));

        // Builds the keys PARTITION_1 through PARTITION_16, each bound to one partition setter in
        // letter order: PARTITION_1 sets part A, PARTITION_3 sets part C, PARTITION_16 sets part
        // P.
        String armInputPartitionFormat = "PARTITION_%d";

        // containsKey only tests presence, so a key present with a null value passes null to the
        // setter rather than being skipped.
        if ( templateContentMap.containsKey(String.format(armInputPartitionFormat, 1)) )
            entity.setEntradaLigaPartA((Boolean) templateContentMap.get(String.format(armInputPartitionFormat, 1)));

        if ( templateContentMap.containsKey(String.format(armInputPartitionFormat, 2)) )
            entity.setEntradaLigaPartB((Boolean) templateContentMap.get(String.format(armInputPartitionFormat, 2)));

        if ( templateContentMap.containsKey(String.format(armInputPartitionFormat, 3)) )
            entity.setEntradaLigaPartC((Boolean) templateContentMap.get(String.format(armInputPartitionFormat, 3)));

        if ( templateContentMap.containsKey(String.format(armInputPartitionFormat, 4)) )
            entity.setEntradaLigaPartD((Boolean) templateContentMap.get(String.format(armInputPartitionFormat, 4)));

        if ( templateContentMap.containsKey(String.format(armInputPartitionFormat, 5)) )
            entity.setEntradaLigaPartE((Boolean) templateContentMap.get(String.format(armInputPartitionFormat, 5)));

        if ( templateContentMap.containsKey(String.format(armInputPartitionFormat, 6)) )
            entity.setEntradaLigaPartF((Boolean) templateContentMap.get(String.format(armInputPartitionFormat, 6)));

        if ( templateContentMap.containsKey(String.format(armInputPartitionFormat, 7)) )
            entity.setEntradaLigaPartG((Boolean) templateContentMap.get(String.format(armInputPartitionFormat, 7)));

        if ( templateContentMap.containsKey(String.format(armInputPartitionFormat, 8)) )
            entity.setEntradaLigaPartH((Boolean) templateContentMap.get(String.format(armInputPartitionFormat, 8)));

        if ( templateContentMap.containsKey(String.format(armInputPartitionFormat, 9)) )
            entity.setEntradaLigaPartI((Boolean) templateContentMap.get(String.format(armInputPartitionFormat, 9)));

        if ( templateContentMap.containsKey(String.format(armInputPartitionFormat, 10)) )
            entity.setEntradaLigaPartJ((Boolean) templateContentMap.get(String.format(armInputPartitionFormat, 10)));

        if ( templateContentMap.containsKey(String.format(armInputPartitionFormat, 11)) )
            entity.setEntradaLigaPartK((Boolean) templateContentMap.get(String.format(armInputPartitionFormat, 11)));

        if ( templateContentMap.containsKey(String.format(armInputPartitionFormat, 12)) )
            entity.setEntradaLigaPartL((Boolean) templateContentMap.get(String.format(armInputPartitionFormat, 12)));

        if ( templateContentMap.containsKey(String.format(armInputPartitionFormat, 13)) )
            entity.setEntradaLigaPartM((Boolean) templateContentMap.get(String.format(armInputPartitionFormat, 13)));

        if ( templateContentMap.containsKey(String.format(armInputPartitionFormat, 14)) )
            entity.setEntradaLigaPartN((Boolean) templateContentMap.get(String.format(armInputPartitionFormat, 14)));

        if ( templateContentMap.containsKey(String.format(armInputPartitionFormat, 15)) )
            entity.setEntradaLigaPartO((Boolean) templateContentMap.get(String.format(armInputPartitionFormat, 15)));

        // PARTITION_16 is the last key read; a template carrying PARTITION_17 or higher has those
        // entries ignored.
        if ( templateContentMap.containsKey(String.format(armInputPartitionFormat, 16)) )
            entity.setEntradaLigaPartP((Boolean) templateContentMap.get(String.format(armInputPartitionFormat, 16)));

        //Entrada liga permite ATV
        if ( templateContentMap.containsKey("INPUT_ON_ALLOWS_ATV") )
            entity.setEntradaLigaPermiteAtv(((Boolean) templateContentMap.get("INPUT_ON_ALLOWS_ATV")));

        //Entrada liga permite DTV
        if ( templateContentMap.containsKey("INPUT_ON_ALLOWS_DTV") )
            entity.setEntradaLigaPermiteDtv(((Boolean) templateContentMap.get("INPUT_ON_ALLOWS_DTV")));

        //ATV Portas Abertas
        if ( templateContentMap.containsKey("ATV_OPEN_DOORS") )
            entity.setAtvPortasAbertas(((Boolean) templateContentMap.get("ATV_OPEN_DOORS")));

        //Zonas
        if ( templateContentMap.containsKey("ZONES_SETTINGS_LIST") ) {
            // entity.getZonaList() must be non-null, since toConfigZona iterates it directly. The
            // nested value must be a Map. The map is typed with Integer keys, but toConfigZona
            // looks zones up by the string form of their id, so only string keys such as "5" will
            // match.
            List<Zona> sectorSettings = toConfigZona(entity.getZonaList(), (Map<Integer, Object>) templateContentMap.get("ZONES_SETTINGS_LIST"));
            // toConfigZona returns the very list it was given, so this re-assigns the same list
            // instance whose zones were already updated.
            entity.setZonaList(sectorSettings);
        }

        // Returns the mutated entity, unchecked-cast to the caller's expected type.
        return (T) entity;
    }

    /**
     * Updates matching zones in place and adds or removes none; zones without an entry keep their
     * values, and entries whose key matches no zone id are ignored.
     */
    public List<Zona> toConfigZona(List<Zona> sectors, Map<Integer, Object> sectorSettings) {

        // A null element in the list would throw NullPointerException on getIdZona.
        for ( Zona zona : sectors ) {

            // Lookup uses the string form of the id: zone 7 is found under "7", while an Integer
            // key 7 would not match because Integer and String are never equal.
            if ( sectorSettings.containsKey(String.valueOf(zona.getIdZona())) ) {

                // Each matched entry must itself be a map of field keys to values, otherwise this
                // cast throws ClassCastException.
                Map<String, Object> mapaInterno = (Map<String, Object>) sectorSettings.get(String.valueOf(zona.getIdZona()));

                // Field keys are matched exactly as written in these checks; as at the top level,
                // a missing key leaves that zone field unchanged.
                if ( mapaInterno.containsKey("ACTIVE") )
                    zona.setAtiva(((Boolean) mapaInterno.get("ACTIVE")));

                // NAME is the only string-valued field and is cast directly, so any non-String
                // value throws ClassCastException.
                if ( mapaInterno.containsKey("NAME") )
                    zona.setNome(((String) mapaInterno.get("NAME")));

                // PARTITION, TYPE, SENSIBILITY, LED and OPERATION_MODE must be Double values;
                // intValue truncates them, so 2.0 becomes 2 and 2.9 also becomes 2.
                if ( mapaInterno.containsKey("PARTITION") )
                    zona.setParticao(((Double) mapaInterno.get("PARTITION")).intValue());

                if ( mapaInterno.containsKey("TYPE") )
                    zona.setTipo(((Double) mapaInterno.get("TYPE")).intValue());

                if ( mapaInterno.containsKey("SENSIBILITY") )
                    zona.setSensibilidade(((Double) mapaInterno.get("SENSIBILITY")).intValue());

                if ( mapaInterno.containsKey("LED") )
                    zona.setLed(((Double) mapaInterno.get("LED")).intValue());

                if ( mapaInterno.containsKey("OPERATION_MODE") )
                    zona.setModoOperacao(((Double) mapaInterno.get("OPERATION_MODE")).intValue());

                // The remaining keys are Boolean flags passed straight to their setters, so a
                // present key mapped to null forwards null.
                if ( mapaInterno.containsKey("QUICKLY") )
                    zona.setRapida(((Boolean) mapaInterno.get("QUICKLY")));

                if ( mapaInterno.containsKey("SMART") )
                    zona.setInteligente(((Boolean) mapaInterno.get("SMART")));

                if ( mapaInterno.containsKey("SILIENT") )
                    zona.setSilenciosa(((Boolean) mapaInterno.get("SILIENT")));

                if ( mapaInterno.containsKey("NA") )
                    zona.setNa(((Boolean) mapaInterno.get("NA")));

                if ( mapaInterno.containsKey("CHIME") )
                    zona.setChime(((Boolean) mapaInterno.get("CHIME")));

                if ( mapaInterno.containsKey("STAY") )
                    zona.setStay(((Boolean) mapaInterno.get("STAY")));

                if ( mapaInterno.containsKey("TAMPER_SF") )
                    zona.setTamperSf(((Boolean) mapaInterno.get("TAMPER_SF")));

                if ( mapaInterno.containsKey("DISABLE_TAMPER") )
                    zona.setDesabilitarTamper(((Boolean) mapaInterno.get("DISABLE_TAMPER")));

                if ( mapaInterno.containsKey("DISABLE_TAMPER_DIGITAL") )
                    zona.setDesabilitarTamperDigital(((Boolean) mapaInterno.get("DISABLE_TAMPER_DIGITAL")));

                if ( mapaInterno.containsKey("OPEN_DOOR") )
                    zona.setPortaAberta(((Boolean) mapaInterno.get("OPEN_DOOR")));

                // BLOCK_PGM_1 through BLOCK_PGM_8 map one-to-one onto the eight PGM block setters
                // with the same number.
                if ( mapaInterno.containsKey("BLOCK_PGM_1") )
                    zona.setBlocoPgm1(((Boolean) mapaInterno.get("BLOCK_PGM_1")));

                if ( mapaInterno.containsKey("BLOCK_PGM_2") )
                    zona.setBlocoPgm2(((Boolean) mapaInterno.get("BLOCK_PGM_2")));

                if ( mapaInterno.containsKey("BLOCK_PGM_3") )
                    zona.setBlocoPgm3(((Boolean) mapaInterno.get("BLOCK_PGM_3")));

                if ( mapaInterno.containsKey("BLOCK_PGM_4") )
                    zona.setBlocoPgm4(((Boolean) mapaInterno.get("BLOCK_PGM_4")));

                if ( mapaInterno.containsKey("BLOCK_PGM_5") )
                    zona.setBlocoPgm5(((Boolean) mapaInterno.get("BLOCK_PGM_5")));

                if ( mapaInterno.containsKey("BLOCK_PGM_6") )
                    zona.setBlocoPgm6(((Boolean) mapaInterno.get("BLOCK_PGM_6")));

                if ( mapaInterno.containsKey("BLOCK_PGM_7") )
                    zona.setBlocoPgm7(((Boolean) mapaInterno.get("BLOCK_PGM_7")));

                if ( mapaInterno.containsKey("BLOCK_PGM_8") )
                    zona.setBlocoPgm8(((Boolean) mapaInterno.get("BLOCK_PGM_8")));

            }

        }

        // Returns the argument list itself, with the matched zones already modified, not a copy.
        return sectors;
    }

}
