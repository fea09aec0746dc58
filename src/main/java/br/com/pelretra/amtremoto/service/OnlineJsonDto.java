/*
 * Base type for objects that pass through Gson. saveJson serializes the given object and prints
 * the JSON to standard output. loadJson parses a JSON string into a caller-supplied Type and, when
 * the result is a ConfigGeralDto, hands it to applyGeneralDto, which does nothing in this class.
 */
package br.com.pelretra.amtremoto.service;

import br.com.pelretra.amtremoto.dto.ConfigGeralDto;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public abstract class OnlineJsonDto {

    public void saveJson(OnlineJsonDto dto) {
        // Converter o objeto para JSON
        Gson gson = new Gson();
        String json = gson.toJson(dto);
        System.out.println("teste json" + json);
    }

    public void pegaOqueEstaNatela() {
    };
public void applyGeneralDto(OnlineJsonDto onlineJsonDto) {};
public void loadJson(Type type ){
    String jsonContent = "conteudoDaParada";
     Gson gson = new Gson();
     OnlineJsonDto onlineJsonDto =  gson.fromJson(jsonContent,type);
         if( onlineJsonDto instanceof ConfigGeralDto){
            ConfigGeralDto configGeralDto = (ConfigGeralDto)onlineJsonDto;
            applyGeneralDto(configGeralDto);
         }


}
 private void carregadoArquivoParaAtela(){
    
    // The anonymous TypeToken subclass keeps the generic type available at runtime for Gson.
    Type type = new TypeToken<OnlineJsonDto>() {
    }.getType();
    loadJson(type);
}
}
