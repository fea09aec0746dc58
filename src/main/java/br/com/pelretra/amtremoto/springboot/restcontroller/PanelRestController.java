/*
 * Accepts a panel registration as a JSON body on POST /api/panel, converts it into a client entity
 * and hands it to the client registration controller. It answers 200 with no body when saving
 * succeeds and 400 when the controller reports failure. Requests from any origin are allowed.
 */
package br.com.pelretra.amtremoto.springboot.restcontroller;

import br.com.pelretra.amtremoto.controllers.CadastroClienteController;
import br.com.pelretra.amtremoto.springboot.restcontroller.dto.PanelDto;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;

import javax.validation.Valid;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/panel")
@CrossOrigin("*")
public class PanelRestController {

    /**
     * One controller instance is created with this bean and reused for every request.
     */
    private final CadastroClienteController panelController = new CadastroClienteController();

    @PostMapping
    public ResponseEntity<Void> create(@Valid @RequestBody PanelDto panelDto) throws Exception {
        Cliente convertedClient = panelDto.convertToClient();

        if (!panelController.saveClient(convertedClient)) {
            return ResponseEntity.badRequest().build();
        }
        return ResponseEntity.ok().build();
    }

}
