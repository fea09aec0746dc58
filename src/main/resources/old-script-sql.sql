-- Esquema base do banco amt_remoto_desktop (versao 1): tabelas, linhas iniciais (centrais,
-- fabricantes de modem, config, usuario admin) e a trigger que cria as linhas de cada cliente novo.
-- DataBaseDao.atualizarBancoCliente executa este arquivo inteiro num banco vazio; as versoes
-- seguintes vem de DataBaseDao.atualizarBanco e de migration/DbVersionV2..V39.

CREATE TABLE system_configuration(
 id serial PRIMARY KEY,
 db_version int not null);

 INSERT INTO system_configuration(db_version) VALUES (1);

 CREATE TABLE usuario(
	id BIGSERIAL NOT NULL,
	nome VARCHAR(255) NOT NULL,
	login VARCHAR(255) NOT NULL UNIQUE,
	senha VARCHAR(255) NOT NULL,
	tipo integer NOT NULL DEFAULT 2,
	status integer NOT NULL DEFAULT 0,
	PRIMARY KEY(id)
);

INSERT INTO usuario(nome, login, senha, tipo, status) VALUES ('Administrador', 'admin', 'admin', 0, 0);

CREATE TABLE central(
	id bigserial not null,
	modelo VARCHAR (255) NOT NULL,
	qtd_zona int not null,
	qtd_usuario int not null,
	qtd_particao int not null,
	qtd_pgm int not null,
 qtd_auto_atv_dtv int not null default 0,
	primary key(id)
);

INSERT INTO central VALUES (1, 'AMT 4010 SMART', 64, 64, 4, 19, 1);
INSERT INTO central VALUES (2, 'AMT 2018 E/EG', 48, 64, 2, 2, 1);
INSERT INTO central VALUES (3, 'AMT 8000', 64, 100, 16, 0, 16);
INSERT INTO central VALUES (4, 'AMT 1016 NET', 48, 64, 2, 2, 1);
INSERT INTO central VALUES (5, 'AMT 2008 RF', 24, 64, 2, 1, 0);
INSERT INTO central VALUES (6, 'AMT 2010', 32, 64, 2, 2, 0);
INSERT INTO central VALUES (7, 'AMT 2110', 32, 64, 2, 2, 0);
INSERT INTO central VALUES (8, 'AMT 3010', 32, 64, 2, 2, 0);
INSERT INTO central VALUES (9, 'AMT 2018', 48, 64, 2, 2, 0);
INSERT INTO central VALUES (10, 'AMT 2118 EG', 48, 64, 2, 2, 1);
INSERT INTO central VALUES (12, 'AMT 8000 PRO', 64, 100, 16, 0, 16);
INSERT INTO central VALUES (13, 'AMT 8000 LITE', 64, 100, 16, 0, 16);
INSERT INTO central VALUES (14, 'AMT 2018 E SMART', 48, 64, 2, 2, 1);
INSERT INTO central VALUES (15, 'AMT 2018 E3G', 48, 64, 2, 2, 1);
INSERT INTO central VALUES (16, 'AMT 1000 SMART', 48, 64, 2, 2, 1);

CREATE TABLE receptor_ip (
	id bigserial NOT NULL,
	nome VARCHAR (255) NOT NULL,
	endereco VARCHAR (255) NOT NULL,
	porta INT NOT NULL,
	PRIMARY KEY (id)
);

CREATE TABLE cliente(
	id bigserial not null,
	nome VARCHAR(255) NOT NULL,
	descricao VARCHAR(255) NOT NULL,
	endereco VARCHAR(255),
	numero VARCHAR(50),
	bairro VARCHAR(100),
	cep VARCHAR(20),
	cidade VARCHAR(255),
	uf VARCHAR(2),
	contato VARCHAR(255),
	email VARCHAR(255),
	ip VARCHAR(255),
	porta INTEGER,
	receptor_ip_fk BIGINT,
	conta VARCHAR(4),
	senha VARCHAR(255),
 mac varchar(12),
 telefone1 varchar(50),
 telefone2 varchar(50),
	codigo_monitoramento_habilitado BOOLEAN NOT NULL DEFAULT FALSE,
	codigo_monitoramento VARCHAR(5),
	baixar_programacao BOOLEAN NOT NULL DEFAULT TRUE,
	central_fk bigint NOT NULL,
	telefone_modem varchar(50),
	
	primary key (id),
	CONSTRAINT cliente_central_fk FOREIGN KEY (central_fk)
                       REFERENCES central (id) MATCH SIMPLE,
	CONSTRAINT cliente_receptor_ip_fk FOREIGN KEY (receptor_ip_fk)
                       REFERENCES receptor_ip (id) MATCH SIMPLE
	ON UPDATE NO ACTION ON DELETE SET NULL
);

CREATE TABLE fabricante_modem(
	id bigserial not null,
	nome varchar(255) not null,
	iniciacao varchar(255) not null,
	primary key(id)
);

INSERT INTO fabricante_modem VALUES (1, 'Padrão', 'ATQ0V1E0S7=180');
INSERT INTO fabricante_modem VALUES (2, 'US Robotics 1', 'ATE0B0S0=1S7=180');
INSERT INTO fabricante_modem VALUES (3, 'US Robotics 2', 'ATV1E1S27=1B0&G0&N1&U1S0=1S7=180');
INSERT INTO fabricante_modem VALUES (4, 'Motorola SM56 1', 'ATS7=180+MS=V21,0,300,300,300,300');
INSERT INTO fabricante_modem VALUES (5, 'Motorola SM56 2', 'AT*MM1*LS1S0=1%C0\Q0&I15M1L3S7=180');
INSERT INTO fabricante_modem VALUES (6, 'Lucent/Agere 1', 'AT&K0B15S0=1S37=3S7=180');
INSERT INTO fabricante_modem VALUES (7, 'Lucent/Agere 2', 'AT&K0S0=1S7=180+MS=V21,0,300,300,300,300');
INSERT INTO fabricante_modem VALUES (8, 'Conexant', 'ATV1E1S0=1S7=180');

CREATE TABLE config (
    serial_habilitado boolean default false not null,
    porta_serial VARCHAR(50) default '',
    modem_habilitado boolean default false not null,
    porta_modem VARCHAR(50) default '',
    fabricante_modem INT,
    iniciacao_modem VARCHAR(255)
);

INSERT INTO config(serial_habilitado, porta_serial, modem_habilitado, porta_modem, fabricante_modem, iniciacao_modem)
    VALUES (false, 'COM 2', false, 'COM 3', 1, '');

CREATE TABLE config_central (
	cliente_fk BIGINT NOT NULL,
	particionamento boolean NOT NULL default false,
	ativacao_uma_tecla boolean NOT NULL default false,
	bip_arme_desarme boolean NOT NULL default false,
	ativacao_zonas_abertas boolean not null default false,
	senha_seis_digitos  boolean NOT NULL default false,
	indicacao_problemas_sirene boolean NOT NULL default false,
	controle_remoto_limpa_memoria  boolean NOT NULL default false,
	sinalizacao_bateria_baixa_sf BOOLEAN not null default false,
	bip_ativacao_xac boolean not null default false,
	bip_ativacao_xat boolean not null default false,
	perfil_linha_telefonica integer not null default 0,
	bloqueio_reset boolean NOT NULL default false,
	bloqueio_controle_remoto boolean NOT NULL default false,
	bloqueio_teclado_senha_errada boolean NOT NULL default false,
	bloqueia_acesso_telefone boolean NOT NULL default false,
	bloqueia_reenvio_problemas_ativacao boolean NOT NULL default false,
	bloqueia_deteccao_bateria_baixa_sf boolean NOT NULL default false,
	bloqueia_exibicao_relogio boolean NOT NULL default false,
	bloqueia_protecao_bateria boolean NOT NULL default false,
	bloqueia_mensagem_editavel_teclado boolean NOT NULL default false,
	bloqueia_envio_particao_0 boolean NOT NULL default false,
	bloqueio_cadastro_facil_disp_sf boolean NOT NULL default false,
	panico_silencioso_tecla_0 boolean NOT NULL default false,
	panico_audivel_tecla_2 boolean NOT NULL default false,
	panico_medico_tecla_5 boolean NOT NULL default false,
	panico_incendio_tecla_8 boolean NOT NULL default false,
	manutencao_tecla_enter boolean NOT NULL default false,		
	iluminacao_display_ligada boolean NOT NULL default false,
	desabilitar_bip_tempo_entrada_saida boolean NOT NULL default false,	
	sobrecarga_saida_auxiliar  boolean NOT NULL default false,
	problema_dispositivos_barramento boolean NOT NULL default false,
	problema_sirene boolean NOT NULL default false,
	corte_linha_telefonica boolean NOT NULL default false,
	sabotagem_fiacao_sensores  boolean NOT NULL default false,
	nao_gerar_disparos_falha boolean NOT NULL default false,
	habilitar_supervisao_smart boolean NOT NULL default false,
	disparo_sirene_supervisao_smart boolean NOT NULL default false,
	sensor_corte_sirene boolean NOT NULL default false,
	sensor_curto_circuito_sirene boolean NOT NULL default false,
	deteccao_corte_linha boolean NOT NULL default false,
	tamper_gabinete_central boolean NOT NULL default false,
	bloqueia_conexao_cloud boolean NOT NULL default false,
	tempo_saida_geral INTEGER not null default 0,
	tempo_sirene_geral INTEGER not null default 0,
	tempo_entrada_1 INTEGER not null default 0,
	tempo_entrada_2 INTEGER not null default 0,
	tempo_entrada_3 INTEGER not null default 0,
	tempo_entrada_4 INTEGER not null default 0,
	tempo_entrada_5 INTEGER not null default 0,
	tempo_entrada_6 INTEGER not null default 0,
	tempo_entrada_7 INTEGER not null default 0,
	tempo_entrada_8 INTEGER not null default 0,
	tempo_entrada_9 INTEGER not null default 0,
	tempo_entrada_10 INTEGER not null default 0,
	tempo_entrada_11 INTEGER not null default 0,
	tempo_entrada_12 INTEGER not null default 0,
	tempo_entrada_13 INTEGER not null default 0,
	tempo_entrada_14 INTEGER not null default 0,
	tempo_entrada_15 INTEGER not null default 0,
	tempo_entrada_16 INTEGER not null default 0,
	tempo_saida_1 INTEGER not null default 0,
	tempo_saida_2 INTEGER not null default 0,
	tempo_saida_3 INTEGER not null default 0,
	tempo_saida_4 INTEGER not null default 0,
	tempo_saida_5 INTEGER not null default 0,
	tempo_saida_6 INTEGER not null default 0,
	tempo_saida_7 INTEGER not null default 0,
	tempo_saida_8 INTEGER not null default 0,
	tempo_saida_9 INTEGER not null default 0,
	tempo_saida_10 INTEGER not null default 0,
	tempo_saida_11 INTEGER not null default 0,
	tempo_saida_12 INTEGER not null default 0,
	tempo_saida_13 INTEGER not null default 0,
	tempo_saida_14 INTEGER not null default 0,
	tempo_saida_15 INTEGER not null default 0,
	tempo_saida_16 INTEGER not null default 0,
	ligacao_sensores integer not null default 0,
	corrente_saida_sirene_auxiliar INTEGER not null default 0,
	tempo_supervisao_periodica INTEGER not null default 0,
	disp_barramento_xat_4000_lcd_1 boolean NOT NULL default false,
	disp_barramento_xat_4000_lcd_2 boolean NOT NULL default false,
	disp_barramento_xat_4000_lcd_3 boolean NOT NULL default false,
	disp_barramento_xat_4000_lcd_4 boolean NOT NULL default false,	
	disp_barramento_xar_4000_smart_1 boolean NOT NULL default false,
	disp_barramento_xar_4000_smart_2 boolean NOT NULL default false,
	disp_barramento_xar_4000_smart_3 boolean NOT NULL default false,
	disp_barramento_xar_4000_smart_4 boolean NOT NULL default false,

        funcao_tecla_panico integer not null default 0,
        falha_supervisao_rf boolean not null default false,
        tamper boolean not null default false,
	
	PRIMARY KEY (cliente_fk),
	CONSTRAINT config_central_cliente_fk FOREIGN KEY (cliente_fk)
		REFERENCES cliente (id) MATCH SIMPLE
		ON UPDATE NO ACTION ON DELETE CASCADE
);

CREATE TABLE senha(
	cliente_fk BIGINT NOT NULL,
	id_senha INTEGER NOT NULL,
	senha VARCHAR(6) NOT NULL DEFAULT '',
	nome_usuario VARCHAR(16) NOT NULL DEFAULT '',
	senha_temporaria VARCHAR(6) NOT NULL DEFAULT '',
	expira_senha_temporaria INTEGER NOT NULL DEFAULT 0,
	somente_ativa BOOLEAN NOT NULL DEFAULT FALSE,
	somente_desativa BOOLEAN NOT NULL DEFAULT FALSE,
	permanente BOOLEAN NOT NULL DEFAULT FALSE,
	bypass BOOLEAN NOT NULL DEFAULT FALSE,	
	stay BOOLEAN NOT NULL DEFAULT FALSE,	
	particao_1 BOOLEAN NOT NULL DEFAULT FALSE,
	particao_2 BOOLEAN NOT NULL DEFAULT FALSE,
	particao_3 BOOLEAN NOT NULL DEFAULT FALSE,
	particao_4 BOOLEAN NOT NULL DEFAULT FALSE,
	particao_5 BOOLEAN NOT NULL DEFAULT FALSE,
	particao_6 BOOLEAN NOT NULL DEFAULT FALSE,
	particao_7 BOOLEAN NOT NULL DEFAULT FALSE,
	particao_8 BOOLEAN NOT NULL DEFAULT FALSE,
	particao_9 BOOLEAN NOT NULL DEFAULT FALSE,
	particao_10 BOOLEAN NOT NULL DEFAULT FALSE,
	particao_11 BOOLEAN NOT NULL DEFAULT FALSE,
	particao_12 BOOLEAN NOT NULL DEFAULT FALSE,
	particao_13 BOOLEAN NOT NULL DEFAULT FALSE,
	particao_14 BOOLEAN NOT NULL DEFAULT FALSE,
	particao_15 BOOLEAN NOT NULL DEFAULT FALSE,
	particao_16 BOOLEAN NOT NULL DEFAULT FALSE,
	pgm_1 BOOLEAN NOT NULL DEFAULT FALSE,
	pgm_2 BOOLEAN NOT NULL DEFAULT FALSE,
	pgm_3 BOOLEAN NOT NULL DEFAULT FALSE,
	pgm_4 BOOLEAN NOT NULL DEFAULT FALSE,
	pgm_5 BOOLEAN NOT NULL DEFAULT FALSE,
	pgm_6 BOOLEAN NOT NULL DEFAULT FALSE,
	pgm_7 BOOLEAN NOT NULL DEFAULT FALSE,
	pgm_8 BOOLEAN NOT NULL DEFAULT FALSE,
	pgm_9 BOOLEAN NOT NULL DEFAULT FALSE,
	pgm_10 BOOLEAN NOT NULL DEFAULT FALSE,
	pgm_11 BOOLEAN NOT NULL DEFAULT FALSE,
	pgm_12 BOOLEAN NOT NULL DEFAULT FALSE,
	pgm_13 BOOLEAN NOT NULL DEFAULT FALSE,
	pgm_14 BOOLEAN NOT NULL DEFAULT FALSE,
	pgm_15 BOOLEAN NOT NULL DEFAULT FALSE,
	pgm_16 BOOLEAN NOT NULL DEFAULT FALSE,
	pgm_17 BOOLEAN NOT NULL DEFAULT FALSE,
	pgm_18 BOOLEAN NOT NULL DEFAULT FALSE,
	pgm_19 BOOLEAN NOT NULL DEFAULT FALSE,

	PRIMARY KEY (cliente_fk, id_senha),
	CONSTRAINT senha_cliente_fk FOREIGN KEY (cliente_fk)
		REFERENCES cliente (id) MATCH SIMPLE
		ON UPDATE NO ACTION ON DELETE CASCADE
);

CREATE TABLE zona_config (
	cliente_fk BIGINT NOT NULL,
	numero_disparos_cancelar_zona INTEGER not null default 0,
	cancelamento_automatico_abertura_zona boolean not null default false,
	tempo_zona_inteligente INTEGER not null default 0,
	zona_entrada_liga INTEGER not null default 0,
	entrada_liga_particao_a boolean not null default false,
	entrada_liga_particao_b boolean not null default false,
	entrada_liga_particao_c boolean not null default false,
	entrada_liga_particao_d boolean not null default false,
	entrada_liga_permite_atv boolean not null default false,
	entrada_liga_permite_dtv boolean not null default false,
	entrada_liga_particao_e boolean not null default false,
	entrada_liga_particao_f boolean not null default false,
	entrada_liga_particao_g boolean not null default false,
	entrada_liga_particao_h boolean not null default false,
	entrada_liga_particao_i boolean not null default false,
	entrada_liga_particao_j boolean not null default false,
	entrada_liga_particao_k boolean not null default false,
	entrada_liga_particao_l boolean not null default false,
	entrada_liga_particao_m boolean not null default false,
	entrada_liga_particao_n boolean not null default false,
	entrada_liga_particao_o boolean not null default false,
	entrada_liga_particao_p boolean not null default false,
	
	PRIMARY KEY (cliente_fk ),
	CONSTRAINT zona_config_cliente_fk FOREIGN KEY (cliente_fk)
		REFERENCES cliente (id) MATCH SIMPLE
		ON UPDATE NO ACTION ON DELETE CASCADE
);

CREATE TABLE zona(
	cliente_fk BIGINT NOT NULL,
	id_zona INTEGER NOT NULL,
	nome VARCHAR(16) NOT NULL DEFAULT '',
	particao INTEGER NOT NULL DEFAULT 0,
	ativa BOOLEAN NOT NULL DEFAULT TRUE,
	tipo INTEGER NOT NULL DEFAULT 0,
	rapida BOOLEAN NOT NULL DEFAULT FALSE,
	inteligente BOOLEAN NOT NULL DEFAULT FALSE,
	silenciosa BOOLEAN NOT NULL DEFAULT FALSE,
	normalmente_aberta BOOLEAN NOT NULL DEFAULT FALSE,
	chime BOOLEAN NOT NULL DEFAULT FALSE,
	stay BOOLEAN NOT NULL DEFAULT FALSE,
        bloco_pgm1 BOOLEAN NOT NULL DEFAULT FALSE,
        bloco_pgm2 BOOLEAN NOT NULL DEFAULT FALSE,
        bloco_pgm3 BOOLEAN NOT NULL DEFAULT FALSE,
        bloco_pgm4 BOOLEAN NOT NULL DEFAULT FALSE,
        bloco_pgm5 BOOLEAN NOT NULL DEFAULT FALSE,
        bloco_pgm6 BOOLEAN NOT NULL DEFAULT FALSE,
        bloco_pgm7 BOOLEAN NOT NULL DEFAULT FALSE,
        bloco_pgm8 BOOLEAN NOT NULL DEFAULT FALSE,
        sensibilidade INTEGER DEFAULT 0,
        led INTEGER DEFAULT 0,
        modo_operacao INTEGER DEFAULT 0,
	
	PRIMARY KEY(cliente_fk, id_zona),
	CONSTRAINT zona_cliente_fk FOREIGN KEY (cliente_fk)
		REFERENCES cliente (id) MATCH SIMPLE
		ON UPDATE NO ACTION ON DELETE CASCADE
);

CREATE TABLE comunicacao(
	cliente_fk BIGSERIAL not null,
	telefone_monitoramento1 varchar(20) not null default '',
	telefone_monitoramento2 varchar(20) not null default '',
	telefone_computador varchar(20) not null default '',
	telefone_pessoal1 varchar(20) not null default '',
	telefone_pessoal2 varchar(20) not null default '',
	telefone_pessoal3 varchar(20) not null default '',
	telefone_pessoal4 varchar(20) not null default '',
	telefone_pessoal5 varchar(20) not null default '',
	numero_toques_atender int not null default 0,
	callback boolean not null default false,
	sobreposicao_secretaria_eletronica boolean not null default false,
	habilitar_app boolean not null default false,
	intervalo_teste_periodico int not null default 0,
	habilita_horario_teste_periodico boolean not null default false,
	horario_teste_periodico varchar(5) not null default '00:00',
	teste_periodico_linha_telefonica boolean not null default false,
	amplitude_dtmf_enviado int not null default 0,
	numero_tentativas_discagem int not null default 0,
	reportagem_tempo_real boolean not null default false,
	reportar_tensao_bateria boolean not null default false,
	nao_reportar_falha_comunicar_evento boolean not null default false,
	nao_reportar_senha_incorreta boolean not null default false,
	tempo_reportar_falha_ac int not null default 0,
	modo_reportagem int not null default 0,
	protocolo_monitoramento1 int not null default 0,
	protocolo_monitoramento2 int not null default 0,
        conta_monitoramento1 varchar(4) not null default '',
	conta_monitoramento2 varchar(4) not null default '',
	conta_monitoramento3 varchar(4) not null default '',
	conta_monitoramento4 varchar(4) not null default '',
	conta_monitoramento5 varchar(4) not null default '',
	conta_monitoramento6 varchar(4) not null default '',
	conta_monitoramento7 varchar(4) not null default '',
	conta_monitoramento8 varchar(4) not null default '',
	conta_monitoramento9 varchar(4) not null default '',
	conta_monitoramento10 varchar(4) not null default '',
	conta_monitoramento11 varchar(4) not null default '',
	conta_monitoramento12 varchar(4) not null default '',
	conta_monitoramento13 varchar(4) not null default '',
	conta_monitoramento14 varchar(4) not null default '',
	conta_monitoramento15 varchar(4) not null default '',
	conta_monitoramento16 varchar(4) not null default '',
	bloqueia_conexao_cloud boolean NOT NULL default false,
	
	

	primary key (cliente_fk),
	CONSTRAINT comunicacao_cliente_fk FOREIGN KEY (cliente_fk)
		REFERENCES cliente (id) MATCH SIMPLE
		ON UPDATE NO ACTION ON DELETE CASCADE
);

CREATE TABLE pgm(
	cliente_fk BIGINT NOT NULL,
	id_pgm INTEGER NOT NULL,
	evento INTEGER NOT NULL DEFAULT 0,
	modo_operacao INTEGER NOT NULL DEFAULT 0,
	particao_1 BOOLEAN NOT NULL DEFAULT FALSE,
	particao_2 BOOLEAN NOT NULL DEFAULT FALSE,
	particao_3 BOOLEAN NOT NULL DEFAULT FALSE,
	particao_4 BOOLEAN NOT NULL DEFAULT FALSE,
        senha VARCHAR(6) NOT NULL DEFAULT '',
	
	PRIMARY KEY (cliente_fk, id_pgm),
	CONSTRAINT pgm_cliente_fk FOREIGN KEY (cliente_fk)
		REFERENCES cliente (id) MATCH SIMPLE
		ON UPDATE NO ACTION ON DELETE CASCADE
);

CREATE TABLE dispositivos_sem_fio(
 id serial,
	cliente_fk BIGINT NOT NULL,
	central_fk BIGINT NOT NULL,
	id_dispositivo BIGINT NOT NULL,
	indice INTEGER NOT NULL,
 codigo character varying(100) NOT NULL,
	
	PRIMARY KEY (id),
	CONSTRAINT pgm_cliente_fk FOREIGN KEY (cliente_fk)
		REFERENCES cliente (id) MATCH SIMPLE
		ON UPDATE NO ACTION ON DELETE CASCADE,
	CONSTRAINT pgm_central_fk FOREIGN KEY (central_fk)
		REFERENCES central (id) MATCH SIMPLE
		ON UPDATE NO ACTION ON DELETE CASCADE
);

CREATE TABLE monitoramento (
        cliente_fk BIGINT NOT NULL,
        ip_servidor_1 VARCHAR (15),
        porta_servidor_1 integer,
        dns_servidor_1 VARCHAR (40),
        habilitar_servidor_1 boolean not null default false,
        usar_dns_servidor_1 boolean not null default false,
        ip_servidor_2 VARCHAR (15),
        porta_servidor_2 integer,
        dns_servidor_2 VARCHAR (40),
        habilitar_servidor_2 boolean not null default false,
        usar_dns_servidor_2 boolean not null default false,
        eventos_cloud boolean not null default false,
        prioridade_comunicacao integer not null default 0,

        PRIMARY KEY (cliente_fk),
        CONSTRAINT monitoramento_cliente_fk FOREIGN KEY (cliente_fk)
		REFERENCES cliente (id) MATCH SIMPLE
		ON UPDATE NO ACTION ON DELETE CASCADE
);

CREATE TABLE ethernet (
        cliente_fk BIGINT NOT NULL,
        ip VARCHAR (15) not null default '0.0.0.0',
        mascara VARCHAR (15) not null default '0.0.0.0',
        gateway VARCHAR (15)not null default '0.0.0.0',
        servidor_dns_1 VARCHAR (15) not null default '8.8.8.8',
        servidor_dns_2 VARCHAR (15) not null default '8.8.4.4',
        dhcp_ativo boolean not null default true,
        wifi_ativo boolean not null default true,
        tempo_teste_link_eth integer not null default 5,
        wifi_ssid varchar(35) default '',
        wifi_senha varchar(65) default '',


        PRIMARY KEY (cliente_fk),
        CONSTRAINT ethernet_cliente_fk FOREIGN KEY (cliente_fk)
		REFERENCES cliente (id) MATCH SIMPLE
		ON UPDATE NO ACTION ON DELETE CASCADE
);

CREATE TABLE wifi (
        cliente_fk BIGINT NOT NULL,
        ip_wifi VARCHAR (15) not null default '0.0.0.0',
        mascara_wifi VARCHAR (15) not null default '0.0.0.0',
        gateway_wifi VARCHAR (15)not null default '0.0.0.0',
        servidor_dns_1_wifi VARCHAR (15) not null default '8.8.8.8',
        servidor_dns_2_wifi VARCHAR (15) not null default '8.8.4.4',
        wifi_ssid_wifi varchar(35) default '',


        PRIMARY KEY (cliente_fk),
        CONSTRAINT wifi_cliente_fk FOREIGN KEY (cliente_fk)
		REFERENCES cliente (id) MATCH SIMPLE
		ON UPDATE NO ACTION ON DELETE CASCADE
);

CREATE TABLE gprs (
        cliente_fk BIGINT NOT NULL,
        tempo_reconectar_falha_comunicacao integer not null default 0,
        tempo_teste_link_gprs integer not null default 5,
        gprs_usar_chip_1 boolean not null default false,
        gprs_usar_chip_2 boolean not null default false,
        gprs_login_chip_1 VARCHAR (16),
        gprs_login_chip_2 VARCHAR (16),
        gprs_senha_chip_1 VARCHAR (16),
        gprs_senha_chip_2 VARCHAR (16),
        gprs_apn_chip_1 VARCHAR (34),
        gprs_apn_chip_2 VARCHAR (34),
        gprs_pin_chip_1 VARCHAR (4),
        gprs_pin_chip_2 VARCHAR (4),
        gprs_servidor_dns_primario VARCHAR (15),
        gprs_servidor_dns_secundario VARCHAR (15),
        habilitar_envio_sms boolean not null default false,
        habilitar_recebimento_sms boolean not null default false,
        sms_ativacao_habilitado boolean not null default false,
        sms_desativacao_habilitado boolean not null default false,
        sms_disparo_habilitado boolean not null default false,
        sms_coacao_habilitado boolean not null default false,
        habilitar_ligacao boolean not null default false,
        sms_telefone_1 varchar(50),
        sms_telefone_2 varchar(50),
        sms_telefone_3 varchar(50),
        sms_telefone_4 varchar(50),
        sms_telefone_5 varchar(50),

        PRIMARY KEY (cliente_fk),
        CONSTRAINT gprs_cliente_fk FOREIGN KEY (cliente_fk)
		REFERENCES cliente (id) MATCH SIMPLE
		ON UPDATE NO ACTION ON DELETE CASCADE
);

CREATE TABLE config_auto_atv_dtv (
    cliente_fk BIGINT NOT NULL,
    tempo_inatividade int default 0,
    intervalo_sincronismo_data int default 0,
    horario_auto_atv varchar(5) default '00:00',
    particao_1 boolean default false,
    particao_2 boolean default false,
    particao_3 boolean default false,
    particao_4 boolean default false,
    particao_5 boolean default false,
    particao_6 boolean default false,
    particao_7 boolean default false,
    particao_8 boolean default false,
    particao_9 boolean default false,
    particao_10 boolean default false,
    particao_11 boolean default false,
    particao_12 boolean default false,
    particao_13 boolean default false,
    particao_14 boolean default false,
    particao_15 boolean default false,
    particao_16 boolean default false, 

    PRIMARY KEY (cliente_fk),
    CONSTRAINT config_auto_atv_dtv_cliente_fk FOREIGN KEY (cliente_fk)
		REFERENCES cliente (id) MATCH SIMPLE
		ON UPDATE NO ACTION ON DELETE CASCADE
);

CREATE TABLE particao_auto_atv_dtv (
    cliente_fk BIGINT NOT NULL,
    id_particao INTEGER NOT NULL,
    atv_domingo boolean default false,
    atv_segunda boolean default false,
    atv_terca boolean default false,
    atv_quarta boolean default false,
    atv_quinta boolean default false,
    atv_sexta boolean default false,
    atv_sabado boolean default false,
    atv_feriados boolean default false,
    dtv_domingo boolean default false,
    dtv_segunda boolean default false,
    dtv_terca boolean default false,
    dtv_quarta boolean default false,
    dtv_quinta boolean default false,
    dtv_sexta boolean default false,
    dtv_sabado boolean default false,
    dtv_feriados boolean default false,
    atv_horario_domingo varchar(5) default '00:00',
    atv_horario_segunda varchar(5) default '00:00',
    atv_horario_terca varchar(5) default '00:00',
    atv_horario_quarta varchar(5) default '00:00',
    atv_horario_quinta varchar(5) default '00:00',
    atv_horario_sexta varchar(5) default '00:00',
    atv_horario_sabado varchar(5) default '00:00',
    atv_horario_feriados varchar(5) default '00:00',
    dtv_horario_domingo varchar(5) default '00:00',
    dtv_horario_segunda varchar(5) default '00:00',
    dtv_horario_terca varchar(5) default '00:00',
    dtv_horario_quarta varchar(5) default '00:00',
    dtv_horario_quinta varchar(5) default '00:00',
    dtv_horario_sexta varchar(5) default '00:00',
    dtv_horario_sabado varchar(5) default '00:00',
    dtv_horario_feriados varchar(5) default '00:00',

    feriado_1 varchar(5) default '01/01',
    feriado_2 varchar(5) default '01/01',
    feriado_3 varchar(5) default '01/01',
    feriado_4 varchar(5) default '01/01',
    feriado_5 varchar(5) default '01/01',
    feriado_6 varchar(5) default '01/01',
    feriado_7 varchar(5) default '01/01',
    feriado_8 varchar(5) default '01/01',
    feriado_9 varchar(5) default '01/01',
    feriado_10 varchar(5) default '01/01',
	
    PRIMARY KEY (cliente_fk, id_particao),
    CONSTRAINT particao_auto_atv_dtv_cliente_fk FOREIGN KEY (cliente_fk)
	REFERENCES cliente (id) MATCH SIMPLE
	ON UPDATE NO ACTION ON DELETE CASCADE
);

CREATE TABLE dispositivos(
	cliente_fk BIGINT NOT NULL,
	canal_rf INT NOT NULL DEFAULT 9,
	particao_teclado_1 INT NOT NULL DEFAULT 0,
	particao_teclado_2 INT NOT NULL DEFAULT 0,
	particao_teclado_3 INT NOT NULL DEFAULT 0,
	particao_teclado_4 INT NOT NULL DEFAULT 0,
	particao_teclado_5 INT NOT NULL DEFAULT 0,
	particao_teclado_6 INT NOT NULL DEFAULT 0,
	particao_teclado_7 INT NOT NULL DEFAULT 0,
	particao_teclado_8 INT NOT NULL DEFAULT 0,
	particao_teclado_9 INT NOT NULL DEFAULT 0,
	particao_teclado_10 INT NOT NULL DEFAULT 0,
	particao_teclado_11 INT NOT NULL DEFAULT 0,
	particao_teclado_12 INT NOT NULL DEFAULT 0,
	particao_teclado_13 INT NOT NULL DEFAULT 0,
	particao_teclado_14 INT NOT NULL DEFAULT 0,
	particao_teclado_15 INT NOT NULL DEFAULT 0,
	particao_teclado_16 INT NOT NULL DEFAULT 0,
	particao_sirene_1 INT NOT NULL DEFAULT 0,
	particao_sirene_2 INT NOT NULL DEFAULT 0,
	particao_sirene_3 INT NOT NULL DEFAULT 0,
	particao_sirene_4 INT NOT NULL DEFAULT 0,
	particao_sirene_5 INT NOT NULL DEFAULT 0,
	particao_sirene_6 INT NOT NULL DEFAULT 0,
	particao_sirene_7 INT NOT NULL DEFAULT 0,
	particao_sirene_8 INT NOT NULL DEFAULT 0,
	particao_sirene_9 INT NOT NULL DEFAULT 0,
	particao_sirene_10 INT NOT NULL DEFAULT 0,
	particao_sirene_11 INT NOT NULL DEFAULT 0,
	particao_sirene_12 INT NOT NULL DEFAULT 0,
	particao_sirene_13 INT NOT NULL DEFAULT 0,
	particao_sirene_14 INT NOT NULL DEFAULT 0,
	particao_sirene_15 INT NOT NULL DEFAULT 0,
	particao_sirene_16 INT NOT NULL DEFAULT 0,

        bipe_sirene_particao_1 boolean not null default false,
	bipe_sirene_particao_2 boolean not null default false,
	bipe_sirene_particao_3 boolean not null default false,
	bipe_sirene_particao_4 boolean not null default false,
	bipe_sirene_particao_5 boolean not null default false,
	bipe_sirene_particao_6 boolean not null default false,
	bipe_sirene_particao_7 boolean not null default false,
	bipe_sirene_particao_8 boolean not null default false,
	bipe_sirene_particao_9 boolean not null default false,
	bipe_sirene_particao_10 boolean not null default false,
	bipe_sirene_particao_11 boolean not null default false,
	bipe_sirene_particao_12 boolean not null default false,
	bipe_sirene_particao_13 boolean not null default false,
	bipe_sirene_particao_14 boolean not null default false,
	bipe_sirene_particao_15 boolean not null default false,
	bipe_sirene_particao_16 boolean not null default false,


	PRIMARY KEY (cliente_fk), 
	CONSTRAINT dispositivos_cliente_fk FOREIGN KEY (cliente_fk)
		REFERENCES cliente (id) MATCH SIMPLE
		ON UPDATE NO ACTION ON DELETE CASCADE
);

CREATE TABLE dispositivo_controle (
    cliente_fk BIGINT NOT NULL,
    id_controle INTEGER NOT NULL,
    funcao_botao_1 INTEGER NOT NULL DEFAULT 0,
    funcao_botao_2 INTEGER NOT NULL DEFAULT 0,
    funcao_botao_3 INTEGER NOT NULL DEFAULT 0,
    funcao_botao_4 INTEGER NOT NULL DEFAULT 0,
    flag_1 INTEGER NOT NULL DEFAULT 0,
    flag_2 INTEGER NOT NULL DEFAULT 0,
	
    PRIMARY KEY (cliente_fk, id_controle),
    CONSTRAINT dispositivo_controle_cliente_fk FOREIGN KEY (cliente_fk)
	REFERENCES cliente (id) MATCH SIMPLE
	ON UPDATE NO ACTION ON DELETE CASCADE
);

CREATE TABLE codigo_eventos (
	cliente_fk BIGINT NOT NULL,
	id_evento INTEGER NOT NULL,
	tipo varchar(50) NOT NULL,
	codigo_evento varchar(3) not null default 'FFF',	
	
    PRIMARY KEY (cliente_fk, id_evento, tipo),
    CONSTRAINT codigo_eventos_cliente_fk FOREIGN KEY (cliente_fk)
	REFERENCES cliente (id) MATCH SIMPLE
	ON UPDATE NO ACTION ON DELETE CASCADE

);

CREATE TABLE eventos_push (
	cliente_fk BIGINT NOT NULL,
	id_evento INTEGER NOT NULL,
	habilitado boolean not null default true,
	
    PRIMARY KEY (cliente_fk, id_evento),
    CONSTRAINT eventos_push_cliente_fk FOREIGN KEY (cliente_fk)
	REFERENCES cliente (id) MATCH SIMPLE
	ON UPDATE NO ACTION ON DELETE CASCADE

);

CREATE OR REPLACE FUNCTION iniciar_central() 
RETURNS trigger as
$$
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
    cont_pgm = cont_pgm + 1;
  end loop;

  cont_atv_dtv = 1;
  qtd_atv_dtv = (select c.qtd_auto_atv_dtv from central c where c.id  = new.central_fk);
  while(cont_atv_dtv <= qtd_atv_dtv) loop
    INSERT INTO particao_auto_atv_dtv(cliente_fk, id_particao) VALUES (new.id, cont_atv_dtv);
    cont_atv_dtv = cont_atv_dtv + 1;
  end loop;


  if (new.central_fk = 14 OR new.central_fk = 16) THEN
	    INSERT INTO dispositivos(cliente_fk) VALUES (new.id);
	    cont_usuario = 0;
	    while(cont_usuario < 61) loop
		    INSERT INTO dispositivo_controle(cliente_fk, id_controle) VALUES (new.id, cont_usuario);
		    cont_usuario = cont_usuario + 1;
	    end loop;
	end if;


  if ((select c.id from central c where c.id  = new.central_fk) = 3) THEN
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
  

RETURN NEW;
END;
$$ LANGUAGE plpgsql;


CREATE TRIGGER trigger_iniciar_central
AFTER INSERT ON cliente
FOR EACH ROW EXECUTE PROCEDURE iniciar_central();
