/*
 * Holds a panel's general configuration flags and links them to a ConfigGeralPane. Reading from
 * the screen copies the pane entity's partitioning flag into a fresh instance, which is passed to
 * the inherited JSON save. Lombok generates accessors, toString, and equality and hashing that
 * include the superclass fields.
 */
package br.com.pelretra.amtremoto.dto;

import br.com.pelretra.amtremoto.service.JsonData;
import br.com.pelretra.amtremoto.service.OnlineJsonDto;
import br.com.pelretra.amtremoto.view.central.ConfigGeralPane;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ConfigGeralDto extends OnlineJsonDto implements JsonData {
    private ConfigGeralPane view;

    private boolean hasPartition;
    private boolean oneKeyActivation;
    private boolean sirenBeepOnArmingAndDisarming;
    private boolean activationWithOpenSectors;
    private boolean sixDigitPassword;
    private boolean indicationOfProblemsByTheSiren;
    private boolean remoteControlCleansMemory;

    private boolean disableExitBeep;
    private boolean languageOfTheCenter;

    @Override
    public void saveJson(OnlineJsonDto configGeralDto) {
        super.saveJson(configGeralDto);
    }

    @Override
    public void preparedData(Object configGeralPane) {

    }

    @Override
    public void colocarDadosNaTela(Object configGeralPane) {

    }

    @Override
    public void pegaOqueEstaNatela(){
        super.pegaOqueEstaNatela();

        // Only hasPartition is copied, so the other flags of the new instance stay false. The view
        // must be set before this call, because its entity is read here.
        ConfigGeralDto configGeralDto = new ConfigGeralDto();
        configGeralDto.setHasPartition(view.getEntity().isParticionamento());

        this.saveJson(configGeralDto);
    }
}
