/*
 * Maps the root path "/" to the "index" view.
 */
package br.com.pelretra.amtremoto.springboot.controller;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;

@Controller
@CrossOrigin(origins = "*")
public class HomeController {

    @GetMapping("/")
    public String getPage() {
        return "index";
    }
}
