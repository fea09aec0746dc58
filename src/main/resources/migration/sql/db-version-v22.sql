CREATE OR REPLACE FUNCTION public.iniciar_central()
  RETURNS trigger AS
$BODY$
DECLARE
 cont_usuario int;
 cont_zona int;
 cont_pgm INT;
 cont_atv_dtv INT;
 qtd_user int;
 qtd_zona int;
 qtd_pgm INT;
 qtd_atv_dtv INT;
 cont INT;
 qtd_evento INT;
 qtd_eventos_abertura INT;
qtd_eventos_fechamento INT;
BEGIN
  INSERT INTO config_central(cliente_fk) VALUES (new.id);
  INSERT INTO zona_config(cliente_fk) VALUES (new.id);
  INSERT INTO comunicacao(cliente_fk) VALUES (new.id);
  INSERT INTO monitoramento(cliente_fk) VALUES (new.id);
  INSERT INTO ethernet(cliente_fk) VALUES (new.id);
  INSERT INTO wifi(cliente_fk) VALUES (new.id);
  INSERT INTO gprs(cliente_fk) VALUES (new.id);
  INSERT INTO config_auto_atv_dtv(cliente_fk) VALUES (new.id);

  cont_usuario = 0;
  qtd_user = (select c.qtd_usuario from central c where c.id  = new.central_fk);
  while(cont_usuario < qtd_user) loop
    INSERT INTO senha(cliente_fk, id_senha) VALUES (new.id, cont_usuario);
    cont_usuario = cont_usuario + 1;
  end loop;

  cont_zona = 1;
  qtd_zona = (select c.qtd_zona from central c where c.id  = new.central_fk);
  while(cont_zona <= qtd_zona) loop
    INSERT INTO zona(cliente_fk, id_zona) VALUES (new.id, cont_zona);
    cont_zona = cont_zona + 1;
  end loop;

  cont_pgm = 1;
  qtd_pgm = (select c.qtd_pgm from central c where c.id  = new.central_fk);
  while(cont_pgm <= qtd_pgm) loop
    INSERT INTO pgm(cliente_fk, id_pgm) VALUES (new.id, cont_pgm);
    IF (new.central_fk = 3 OR new.central_fk = 12 OR new.central_fk = 13 OR new.central_fk = 14 OR new.central_fk = 16) THEN
	INSERT INTO pgm_auto_atv_dtv(cliente_fk, id_pgm) VALUES (new.id, cont_pgm);
    END IF;
    cont_pgm = cont_pgm + 1;
  end loop;

  cont_atv_dtv = 1;
  qtd_atv_dtv = (select c.qtd_auto_atv_dtv from central c where c.id  = new.central_fk);
  while(cont_atv_dtv <= qtd_atv_dtv) loop
    INSERT INTO particao_auto_atv_dtv(cliente_fk, id_particao) VALUES (new.id, cont_atv_dtv);
    cont_atv_dtv = cont_atv_dtv + 1;
  end loop;

  
  qtd_eventos_abertura = (select c.qtd_eventos_abertura from central as c WHERE c.id = new.central_fk);
  qtd_eventos_fechamento = (select c.qtd_eventos_fechamento from central as c WHERE c.id = new.central_fk);
  
  if (new.central_fk = 14 OR new.central_fk = 16) THEN
	    INSERT INTO dispositivos(cliente_fk) VALUES (new.id);
	    cont_usuario = 0;
	    while(cont_usuario < 61) loop
		    INSERT INTO dispositivo_controle(cliente_fk, id_controle) VALUES (new.id, cont_usuario);
		    cont_usuario = cont_usuario + 1;
	    end loop;
	end if;

  if (new.central_fk = 3 OR new.central_fk = 12 OR new.central_fk = 13) THEN
	INSERT INTO dispositivos(cliente_fk) VALUES (new.id);
	cont_usuario = 0;
	while(cont_usuario < (qtd_user - 2)) loop
		INSERT INTO dispositivo_controle(cliente_fk, id_controle) VALUES (new.id, cont_usuario);
		cont_usuario = cont_usuario + 1;
	end loop;

	cont_zona = 1;
	while(cont_zona <= (qtd_zona)) loop
		INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo) VALUES (new.id, cont_zona, 'CONFIG_EVENTOS_C_ID_ZONAS_ABERTURA');
		INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo) VALUES (new.id, cont_zona, 'CONFIG_EVENTOS_C_ID_ZONAS_RESTAURACAO');
		INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo) VALUES (new.id, cont_zona, 'CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_ABERTURA');
		INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo) VALUES (new.id, cont_zona, 'CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_RESTAURACAO');
		cont_zona = cont_zona + 1;
	end loop;

	cont_usuario = 0;
	while(cont_usuario < (qtd_user)) loop
		INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo) VALUES (new.id, cont_usuario, 'CONFIG_EVENTOS_C_ID_DESATIVAR_CENTRAL');
		INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo) VALUES (new.id, cont_usuario, 'CONFIG_EVENTOS_C_ID_ATIVAR_CENTRAL');
		cont_usuario = cont_usuario + 1;
	end loop;

	cont = 0;
	while(cont < 24) loop
                if (cont  <> 11)then
                    INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo) VALUES (new.id, cont, 'CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA');
                end if;        
		cont = cont + 1;
                
	end loop;

	cont = 0;
	while(cont < 23) loop
            if ((cont <> 4) and (cont < 13 or cont > 21)) then
		INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo) VALUES (new.id, cont, 'CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA');
            end if;
		cont = cont + 1;
	end loop;

	cont = 0;
	while(cont < 35) loop
		INSERT INTO eventos_push(cliente_fk, id_evento)  VALUES (new.id, cont);
		cont = cont + 1;
	end loop;
	
  END IF; 
if (new.central_fk != 3 and new.central_fk != 12 and new.central_fk != 13) THEN
        cont_usuario = 1;
	while(cont_usuario <= 32) loop
		INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo,codigo_evento) VALUES (new.id, cont_usuario, 'CONFIG_EVENTOS_C_ID_DESATIVAR_CENTRAL', 'FF');
		INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo,codigo_evento) VALUES (new.id, cont_usuario, 'CONFIG_EVENTOS_C_ID_ATIVAR_CENTRAL', 'FF');
		cont_usuario = cont_usuario + 1;
	end loop;
	
	cont_zona = 1;
	while(cont_zona <= 18) loop
		INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo, codigo_evento) VALUES (new.id, cont_zona, 'CONFIG_EVENTOS_C_ID_ZONAS_ABERTURA', 'FF');
		INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo, codigo_evento) VALUES (new.id, cont_zona, 'CONFIG_EVENTOS_C_ID_ZONAS_RESTAURACAO', 'FF');
		cont_zona = cont_zona + 1;
	end loop;

	cont_zona = 1;
	while(cont_zona <= 8) loop
		INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo, codigo_evento) VALUES (new.id, cont_zona, 'CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_ABERTURA', 'FF');
		INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo, codigo_evento) VALUES (new.id, cont_zona, 'CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_RESTAURACAO', 'FF');
		cont_zona = cont_zona + 1;
	end loop;

        cont_zona = 1;
	while(cont_zona <= 4) loop
		INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo, codigo_evento) VALUES (new.id, cont_zona, 'CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_ABERTURA', 'FF');
		INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo, codigo_evento) VALUES (new.id, cont_zona, 'CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_RESTAURACAO', 'FF');
		cont_zona = cont_zona + 1;
	end loop;

       cont_zona = 1;
	while(cont_zona <= 4) loop
		INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo, codigo_evento) VALUES (new.id, cont_zona, 'CONFIG_EVENTOS_C_ID_PROBLEMA_RECEPTOR_ABERTURA', 'FF');
		INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo, codigo_evento) VALUES (new.id, cont_zona, 'CONFIG_EVENTOS_C_ID_PROBLEMA_RECEPTOR_RESTAURACAO', 'FF');
		cont_zona = cont_zona + 1;
	end loop;

    cont = 1;
	while(cont <= 18) loop
                INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo, codigo_evento) VALUES (new.id, cont, 'CONFIG_EVENTOS_C_ID_ZONAS_BY_PASS', 'FF');      
		cont = cont + 1;
                
	end loop;

	cont = 1;
	while(cont <= 37) loop
                INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo, codigo_evento) VALUES (new.id, cont, 'CONFIG_EVENTOS_C_ID_OUTROS_EVENTOS', 'FF');      
		cont = cont + 1;     
	end loop;
   
	cont = 0;
	while(cont < qtd_eventos_abertura) loop
		INSERT INTO eventos_push(cliente_fk, id_evento, tipo)  VALUES (new.id, cont, 0);
		cont = cont + 1;
	end loop;

        --cont = 0;
        while(cont < qtd_eventos_fechamento + qtd_eventos_abertura) loop
		INSERT INTO eventos_push(cliente_fk, id_evento, tipo)  VALUES (new.id, cont, 1);
		cont = cont + 1;
	end loop;
	
  END IF;

  -- v15: restauracao de sistema 23 para todo cliente
  INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo, codigo_evento) VALUES (new.id, 23, 'CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA', 'FFF');

  -- v16: eventos push 34 a 38, quando o cliente tem eventos push e ainda nao tem o id
  INSERT INTO eventos_push(cliente_fk, id_evento, habilitado, tipo, nome)
        SELECT new.id, ev.id_evento, true, 0, ev.nome
        FROM (VALUES
                (34, 'AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_REDE_ELETRICA_MOD_EXPANSOR'),
                (35, 'AMT_REMOTE_EVENTS_PUSH_ABLE_ACTUATION_DEACTIVATION_PGM'),
                (36, 'AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CADASTRO_EXCLUSAO_RF'),
                (37, 'AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CADASTRO_EXCLUSAO_ALTERACAO_SENHA'),
                (38, 'AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ZONA_HABILITADA_DESABILITADA')
        ) AS ev(id_evento, nome)
        WHERE EXISTS (SELECT 1 FROM eventos_push e WHERE e.cliente_fk = new.id)
        AND NOT EXISTS (SELECT 1 FROM eventos_push e WHERE e.cliente_fk = new.id AND e.id_evento = ev.id_evento);

  -- v19: abertura de sistema 24 a 28 e restauracao de sistema 25 a 28
  cont = 24;
  while(cont <= 28) loop
    INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo, codigo_evento) VALUES (new.id, cont, 'CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA', 'fff');
    if (cont <> 24) then
      INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo, codigo_evento) VALUES (new.id, cont, 'CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA', 'fff');
    end if;
    cont = cont + 1;
  end loop;

  -- v22: eventos push 39 e 40 (falha keep alive)
  INSERT INTO eventos_push(cliente_fk, id_evento, habilitado, tipo, nome)
        SELECT new.id, ev.id_evento, true, 0, ev.nome
        FROM (VALUES
                (39, 'AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_GPRS'),
                (40, 'AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_ETH')
        ) AS ev(id_evento, nome)
        WHERE EXISTS (SELECT 1 FROM eventos_push e WHERE e.cliente_fk = new.id)
        AND NOT EXISTS (SELECT 1 FROM eventos_push e WHERE e.cliente_fk = new.id AND e.id_evento = ev.id_evento);

  -- v22: evento push 83 (auto ativacao via stay)
  INSERT INTO eventos_push(cliente_fk, id_evento, habilitado, tipo, nome)
        SELECT new.id, ev.id_evento, true, 1, ev.nome
        FROM (VALUES
                (83, 'AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ALARME_AUTO_ATIVACAO_VIA_STAY')
        ) AS ev(id_evento, nome)
        WHERE EXISTS (SELECT 1 FROM eventos_push e WHERE e.cliente_fk = new.id)
        AND NOT EXISTS (SELECT 1 FROM eventos_push e WHERE e.cliente_fk = new.id AND e.id_evento = ev.id_evento);


RETURN NEW;
END;
$BODY$
  LANGUAGE plpgsql VOLATILE
  COST 100;
ALTER FUNCTION public.iniciar_central()
  OWNER TO postgres;