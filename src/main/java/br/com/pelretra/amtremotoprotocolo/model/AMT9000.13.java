package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.enums.PanelSettingMenu;
import br.com.pelretra.amtremotomodel.helpers.CallbackService;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosControle;
import br.com.pelretra.amtremotomodel.model.entity.PGM;
import br.com.pelretra.amtremotomodel.model.entity.PgmAutoAtvDtv;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.acesso.Amt9000.Amt9000ConnectionProtocol;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.CustomizedEventReadingWithCallBack;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.ReadAllPanelEventsWithCallBack;
import br.com.pelretra.amtremotoprotocolo.usecases.settingsCache.CachePageHelper;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Panel model that exchanges users and PGMs as fixed-size binary records. Users are written with
 * command 0x241B and read with 0x341B; PGMs are read with 0x321B. Page sizes come from the
 * CachePageHelper layouts.
 */
public class AMT9000 extends ModeloCentral implements ReadAllPanelEventsWithCallBack, CustomizedEventReadingWithCallBack, EventPictureService {

    /**
     * Salva os dados de usuários no painel, sem callback nem serviço de cancelamento.
     *
     * @param data os dados de usuários a serem salvos.
     * @param saveOnlyPasswords true para salvar apenas senhas dos usuários.
     * @return true se todos os dados forem salvos com sucesso, false caso contrário.
     * @throws Exception se ocorrer um erro durante o processo de salvar os dados.
     */
    @Override
    public boolean saveUserMenu(Map<Tag.TagsEscrita, Object> data, boolean saveOnlyPasswords) throws Exception {
        // Passes no progress callback and no cancellation check.
        return saveUserMenu(data, saveOnlyPasswords, null, null);
    }

    /**
     * Salva os dados de usuários no painel e, em caso de sucesso, reinicia o hash do menu de usuários.
     *
     * @param data                 os dados de usuários a serem salvos.
     * @param saveOnlyPasswords    true para salvar apenas senhas dos usuários.
     * @param callbackService      o serviço de callback para atualização do status de execução.
     * @param canceledActionService o serviço de cancelamento de ação.
     * @return {@code true} se os dados foram salvos com sucesso, {@code false} caso contrário.
     * @throws Exception se ocorrer um erro ao salvar os dados.
     */
    public boolean saveUserMenu(Map<Tag.TagsEscrita, Object> data, boolean saveOnlyPasswords, CallbackService<?> callbackService, CanceledActionService canceledActionService) throws Exception {

        // A canceled send also returns true, so the user-menu hash is reset after a cancel as well
        // as after a full save.
        if(!sendUserMenuData(data,saveOnlyPasswords, callbackService, canceledActionService)) {
            return false;
        }

        //reset hash values
        protocoloConexao.resetHashValue(PanelSettingMenu.USER);
        return true;
    }

    /**
     * Envia os dados de usuário para o protocolo de conexão. Um único usuário é enviado com o comando de usuário
     * individual; vários usuários são enviados em páginas.
     *
     * @param data dados dos usuários a serem salvos.
     * @param saveOnlyPasswords true para salvar apenas senhas dos usuários.
     * @param callbackService   callback para status de progresso e resultados.
     * @param canceledActionService serviço de cancelamento de ação.
     * @return true se o envio foi bem sucedido ou cancelado.
     * @throws Exception em caso de erro na comunicação ou conversão dos dados.
     */
    public boolean sendUserMenuData(Map<Tag.TagsEscrita, Object> data, boolean saveOnlyPasswords, CallbackService<?> callbackService, CanceledActionService canceledActionService) throws Exception {
        // Without the user list the method returns false and sends nothing.
        if (!data.containsKey(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_USUARIO))
            return false;

        // Unchecked cast. A value of another type fails with ClassCastException when an element is
        // read, not here.
        List<Senha> users = (List<Senha>) data.get(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_USUARIO);

        if (saveOnlyPasswords) {
            // A full panel read is done first so that a password-only save can resend every record
            // with its stored fields unchanged.
            Map<Tag.TagsLeitura, String> leitura = lerMenuConfigUsuarios(false);
            List<Senha> userList = (List<Senha>) new GsonConverter<List<Senha>>().fromJson(leitura.get(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_USUARIO), new TypeToken<List<Senha>>(){}.getType());
            for (Senha user : users) {
                for (Senha userExistent : userList) {
                    // Input users are matched by id. Input users with no match on the panel are
                    // dropped, and panel users absent from the input keep their stored password.
                    if (user.getIdSenha() == userExistent.getIdSenha()) {
                        userExistent.setSenha(user.getSenha());
                        break;
                    }
                }
            }
            // From here the whole panel list is sent, so the single-user command is taken only if
            // the panel itself returned exactly one user.
            users = userList;
        }

        final int PAGE_PREFIX = CachePageHelper.CacheLayout.CMD_USER.getHeaderSize();
        final int USER_SIZE = CachePageHelper.CacheLayout.CMD_USER.getEntitySize();
        final int USERS_PER_PAGE = CachePageHelper.CacheLayout.CMD_USER.getEntitiesPerPage();
        final int TOTAL_PAGES = CachePageHelper.CacheLayout.CMD_USER.getTotalPages();

        // Exactly one user goes through command 0x02, with its id little endian in bytes 1-2. For
        // example, id 300 gives 0x2C, 0x01.
        if (users.size() == 1) {
            // Comando 0x02 (um usuário)
            Senha u = users.get(0);
            byte[] data2 = new byte[PAGE_PREFIX + USER_SIZE];
            data2[0] = 0x02;
            data2[1] = (byte)(u.getIdSenha() & 0xFF);
            data2[2] = (byte)((u.getIdSenha() >> 8) & 0xFF);
            // The record is written at PAGE_PREFIX after header bytes 0-2, so a header shorter
            // than 3 bytes would overwrite them.
            buildUserData(data2, PAGE_PREFIX, u);
            int[] resposta = protocoloConexao.enviarComandoEscrita8000(data2, 0x241B);
            return ProtocoloAMT8000.verificarResposta(resposta, 0xF0FE);
        }

        int userIndex = 0;
        // Paging stops as soon as the list is used up, so trailing pages are not sent. Users
        // beyond TOTAL_PAGES * USERS_PER_PAGE are never sent.
        for (int page = 1; page <= TOTAL_PAGES && userIndex < users.size(); page++) {
            if(canceledActionService != null && canceledActionService.isCanceled()){
                // Cancel returns true like success. Pages already written stay on the panel.
                return true;
            }
            // Slots left unfilled on the last page stay zero, because new arrays are zero-filled.
            byte[] data2 = new byte[PAGE_PREFIX + USER_SIZE * USERS_PER_PAGE];
            data2[0] = 0x01;
            // The page number travels in one byte, so page 256 would be sent as 0.
            data2[1] = (byte)(page & 0xFF);
            data2[2] = 0x00;
            for (int i = 0; i < USERS_PER_PAGE && userIndex < users.size(); i++, userIndex++) {
                Senha u = users.get(userIndex);
                int index = PAGE_PREFIX + i * USER_SIZE;
                buildUserData(data2, index, u);
            }
            int[] resposta = protocoloConexao.enviarComandoEscrita8000(data2, 0x241B);
            // Stops at the first rejected page and returns false. Earlier pages remain written.
            if (!ProtocoloAMT8000.verificarResposta(resposta, 0xF0FE))
                return ProtocoloAMT8000.verificarResposta(resposta, 0xF0FE);

            if (callbackService != null) {
                Map<String, Double> progress = new HashMap<>();
                int i = TOTAL_PAGES / 50;
                progress.put("progress", (double) i);
                callbackService.updateOnRunning(null, progress);
            }
        }
        return true; // Retorna true após enviar todas as páginas com usuários
    }

    /**
     * Writes one 51-byte user record (offsets 0-50) starting at index. The buffer must hold at
     * least index + 51 values, so the layout's entity size must be at least 51.
     */
    private void buildUserData(byte[] buffer, int index, Senha user) {
        // idSenha (2 bytes, little endian) - offset 0
        buffer[index] = (byte)(user.getIdSenha() & 0xFF);
        buffer[index + 1] = (byte)((user.getIdSenha() >> 8) & 0xFF);
        // expiração (2 bytes, little endian) - offset 2
        buffer[index + 2] = (byte)(user.getExpiraSenhaTemporaria() & 0xFF);
        buffer[index + 3] = (byte)((user.getExpiraSenhaTemporaria() >> 8) & 0xFF);
        // senha (7 bytes) - offset 4
        String senhaStr = user.getSenha() != null ? user.getSenha() : "";
        for (int j = 0; j < 7; j++) {
            if (j < senhaStr.length()) {
                char c = senhaStr.charAt(j);
                if (c >= 0 && c <= 9) {
                    buffer[index + 4 + j] = (byte)(c + 0x30);
                } else {
                    // The cast keeps only the low 8 bits of the char.
                    buffer[index + 4 + j] = (byte)c;
                }
            } else {
                buffer[index + 4 + j] = 0x00;
            }
        }

        // permissões (2 bytes, bitmask 0x0000) - offset 11
        int permissions = 0;
        // Bits: 0x01 arm-only, 0x02 disarm-only, 0x04 permanent, 0x08 bypass, 0x10 remote access,
        // 0x20 guardian access.
        if (user.isSomenteAtiva()) permissions |= 0x01;
        if (user.isSomenteDesativa()) permissions |= 0x02;
        if (user.isPermanente()) permissions |= 0x04;
        if (user.isBypass()) permissions |= 0x08;
        if (user.isAccessToAmtRemote()) permissions |= 0x10;
        if (user.isAccessToGuardian()) permissions |= 0x20;
        buffer[index + 11] = (byte)(permissions & 0xFF);
        // The high permission byte is always sent as 0.
        buffer[index + 12] = 0x00;
        // --- PARTIÇÕES: um bit por partição (1-8) ---
        int partitions = 0;
        // Partitions 1-8 map to bits 0-7. For example, partitions 1 and 3 give 0x05.
        for (int p = 0; p < 8; p++) {
            if (user.getSenhaParticao(p + 1)) {
                partitions |= (1 << p);
            }
        }
        buffer[index + 13] = (byte)partitions;

        // --- PGMs: apenas bits 1-26 ---
        int offsetPgm = index + 14;
        int totalPgms = 26;
        // PGM n goes to byte (n-1)/8, bit (n-1)%8, so PGM 10 is byte 15, bit 1. 26 PGMs fill
        // offsets 14-17 only; offsets 18-21 are left as the buffer holds them.
        for (int byteIndex = 0, pgmNum = 1; pgmNum <= totalPgms; byteIndex++) {
            int b = 0;
            for (int bit = 0; bit < 8 && pgmNum <= totalPgms; bit++, pgmNum++) {
                if (user.getPgm(pgmNum)) b |= (1 << bit);
            }
            buffer[offsetPgm + byteIndex] = (byte)b;
        }

        // índice de chave RF (LSB ... MSB)
        int rfIndex = user.getXacRfIndex();
        // RF index as 4 bytes little endian at offsets 22-25.
        buffer[index + 22] = (byte)(rfIndex & 0xFF);
        buffer[index + 23] = (byte)((rfIndex >> 8) & 0xFF);
        buffer[index + 24] = (byte)((rfIndex >> 16) & 0xFF);
        buffer[index + 25] = (byte)((rfIndex >> 24) & 0xFF);

        // With no key fob, the button functions of a default DispositivosControle are sent.
        DispositivosControle keyFob = user.getKeyFob() != null ? user.getKeyFob() : new DispositivosControle();
        buffer[index + 26] = (byte)keyFob.getFuncaoBotao1();
        buffer[index + 27] = (byte)keyFob.getFuncaoBotao2();
        buffer[index + 28] = (byte)keyFob.getFuncaoBotao3();
        buffer[index + 29] = (byte)keyFob.getFuncaoBotao4();

        // offset 30: enviados zerados
        buffer[index + 30] = 0;
        buffer[index + 31] = 0;
        buffer[index + 32] = 0;
        buffer[index + 33] = 0;
        // offset 34: status geral
        int general = 0;
        // The same bits are read back by parseUser: 0x01 user exists, 0x02 key fob registered.
        if (user.isUserExistent()) general |= 0x01;
        if (user.isKeyFobRegistered()) general |= 0x02;
        buffer[index + 34] = (byte)(general & 0xFF);
        // offset 35
        buffer[index + 35] = 0;
        // offset 36: nome (15 bytes)
        String nome = user.getNomeUsuario() != null ? user.getNomeUsuario() : "";
        for (int j = 0; j < 15; j++) {
            // Each char is cast to a byte. A 15-character name fills the field with no terminating
            // zero, and longer names are truncated.
            buffer[index + 36 + j] = j < nome.length() ? (byte)nome.charAt(j) : (byte)0x00;
        }
    }

    /**
     * Lê o menu de configuração de usuários da central de alarme.
     * <p>
     * Este método varre todas as páginas do cache de usuários e retorna a lista em um único JSON.
     *
     * @param isChangePassUser parâmetro não utilizado.
     * @return mapa com a chave {@link Tag.TagsLeitura#CONFIG_USUARIOS_SENHAS_USUARIO} e o valor sendo um array JSON de senhas/usuários.
     * @throws Exception se ocorrer erro de comunicação ou obtenção dos dados.
     */
    @Override
    public Map<Tag.TagsLeitura, String> lerMenuConfigUsuarios(boolean isChangePassUser) throws Exception {
        // isChangePassUser is ignored.
        return lerMenuConfigUsuarios(null, null);
    }

    /**
     * Lê o menu de configuração de usuários da central de alarme, retornando a lista padronizada em JSON sob a tag
     * {@link Tag.TagsLeitura#CONFIG_USUARIOS_SENHAS_USUARIO}.
     *
     * @param callbackService      callback de progresso, opcional.
     * @param canceledService      verificador de cancelamento, opcional.
     * @return mapa com a chave {@link Tag.TagsLeitura#CONFIG_USUARIOS_SENHAS_USUARIO} e o valor sendo um array JSON de senhas/usuários.
     * @throws Exception se ocorrer erro de comunicação ou obtenção dos dados.
     */
    public Map<Tag.TagsLeitura, String> lerMenuConfigUsuarios(CallbackService<BaseEntity> callbackService, CanceledActionService canceledService) throws Exception {
        // The flag is read once. When it is set, invalidateCache is called again before every page
        // request.
        boolean cacheInvalidated = ((Amt9000ConnectionProtocol) protocoloConexao).isCacheInvalidated();
        Map<Tag.TagsLeitura, String> result = new LinkedHashMap<>();
        List<Senha> usersList = new ArrayList<>();
        final int PAGE_PREFIX = CachePageHelper.CacheLayout.CMD_USER.getHeaderSize();
        final int USER_SIZE = CachePageHelper.CacheLayout.CMD_USER.getEntitySize();
        final int TOTAL_PAGES = CachePageHelper.CacheLayout.CMD_USER.getTotalPages();

        // Cancellation is checked before each page. A canceled read still returns the users parsed
        // so far as a normal result, not an error.
        for (int page = 1; page <= TOTAL_PAGES && (canceledService == null || !canceledService.isCanceled()); page++) {
            byte[] data = new byte[]{0x01, (byte)(page & 0xFF), 0x00};
            if (cacheInvalidated) {
                ((Amt9000ConnectionProtocol) protocoloConexao).invalidateCache();
            }
            int[] response = protocoloConexao.enviarComandoLeitura8000(data, 0x341B);
            // The user count comes from the response length, and integer division drops a trailing
            // partial record. Empty slots are returned as users, since nothing filters on the
            // existence flag.
            int usersCount = (response.length - PAGE_PREFIX) / USER_SIZE;
            for (int i = 0; i < usersCount; i++) {
                int index = PAGE_PREFIX + i * USER_SIZE;
                Senha user = parseUser(response, index);
                usersList.add(user);
                // Per-user updates are sent only when both services are given and the read has not
                // been canceled.
                if (callbackService != null && canceledService != null && !canceledService.isCanceled()) {
                    callbackService.updateOnRunning(user);
                }
            }
        }

        String json = new GsonConverter<List<Senha>>().toJson(usersList);
        result.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_USUARIO, json);
        return result;
    }

    /**
     * Lê os dados de um único usuário, identificado por {@code idUsuario}.
     *
     * @param idUsuario o ID do usuário que se deseja ler.
     * @return mapa com a chave {@link Tag.TagsLeitura#CONFIG_USUARIOS_SENHAS_USUARIO} e valor sendo o objeto Senha em formato JSON.
     * @throws Exception se ocorrer erro de comunicação ou on leitura.
     */
    public Map<Tag.TagsLeitura, String> readSingleUser(int idUsuario) throws Exception {
        Map<Tag.TagsLeitura, String> result = new LinkedHashMap<>();
        ((Amt9000ConnectionProtocol) protocoloConexao).invalidateCache();
        // The id is sent as 2 bytes little endian, so ids above 65535 are truncated.
        byte[] data = new byte[]{0x02, (byte)(idUsuario & 0xFF), (byte)((idUsuario >> 8) & 0xFF)};

        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 0x341B);
        final int SINGLE_USER_HEADER_SIZE = 3;
        // Null responses, and responses shorter than 53 values (3-byte header plus 50), raise an
        // exception instead of being parsed.
        if (response == null || response.length < SINGLE_USER_HEADER_SIZE + 50)
            throw new Exception("Resposta inválida ou vazia ao ler usuário " + idUsuario);

        Senha user = parseUser(response, SINGLE_USER_HEADER_SIZE);
        String json = new GsonConverter<Senha>().toJson(user);
        result.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_USUARIO, json);
        return result;
    }

    /**
     * Realiza o parsing dos dados de usuário a partir da resposta do protocolo.
     *
     * @param response array de respostas contendo dados do usuário.
     * @param startIndex índice inicial para leitura dos dados do usuário.
     * @return objeto {@link Senha} representando o usuário.
     */
    private Senha parseUser(int[] response, int startIndex) {
        // Mirrors the layout written by buildUserData. Every value is masked to 0-255 before use.
        Senha user = new Senha();
        // idSenha
        int id = (response[startIndex] & 0xFF) | ((response[startIndex + 1] & 0xFF) << 8);
        user.setIdSenha(id);
        // expiração (offset 2-3)
        int expiration = (response[startIndex + 2] & 0xFF) | ((response[startIndex + 3] & 0xFF) << 8);
        user.setExpiraSenhaTemporaria(expiration);
        // senha (offset 4-10)
        StringBuilder password = new StringBuilder(7);
        for (int j = 0; j < 7; j++) {
            int b = response[startIndex + 4 + j] & 0xFF;
            if (b == 0) break;
            // The password stops at the first zero byte and keeps only ASCII digits. For example,
            // '1', '2', 0 gives "12".
            if (b >= 0x30 && b <= 0x39) password.append((char)b);
        }
        user.setSenha(password.toString());
        // permissões (offset 11)
        int permission = (response[startIndex + 11] & 0xFF) | ((response[startIndex + 12] & 0xFF) << 8);
        user.setSomenteAtiva((permission & 0x01) != 0);
        user.setSomenteDesativa((permission & 0x02) != 0);
        user.setPermanente((permission & 0x04) != 0);
        user.setBypass((permission & 0x08) != 0);
        user.setAccessToGuardian((permission & 0x20) != 0);
        // --- PARTIÇÕES: um bit por partição (1-8) ---
        int partitions = (response[startIndex + 13] & 0xFF);
        for (int p = 0; p < 8; p++) {
            user.setPartition(p + 1, (partitions & (1 << p)) != 0);
        }
        // --- PGMs: usar apenas bits 1-26 ---
        int offsetPgm = startIndex + 14;
        int totalPgms = 26;
        for (int byteIndex = 0, pgmNum = 1; pgmNum <= totalPgms; byteIndex++) {
            int b = response[offsetPgm + byteIndex] & 0xFF;
            for (int bit = 0; bit < 8 && pgmNum <= totalPgms; bit++, pgmNum++) {
                user.setPgm(pgmNum, (b & (1 << bit)) != 0);
            }
        }
        // índice RF
        int rfIndex = (response[startIndex + 22] & 0xFF) |
                ((response[startIndex + 23] & 0xFF) << 8) |
                ((response[startIndex + 24] & 0xFF) << 16) |
                ((response[startIndex + 25] & 0xFF) << 24);
        // The RF index is built as an int, so a top byte of 0x80 or more gives a negative value.
        user.setXacRfIndex(rfIndex);
        // botões do controle
        DispositivosControle keyFob = new DispositivosControle();
        keyFob.setFuncaoBotao1(response[startIndex + 26] & 0xFF);
        keyFob.setFuncaoBotao2(response[startIndex + 27] & 0xFF);
        keyFob.setFuncaoBotao3(response[startIndex + 28] & 0xFF);
        keyFob.setFuncaoBotao4(response[startIndex + 29] & 0xFF);

        // Bit 0x02 of offset 34 sets both the key fob's flag and the user's keyFobRegistered flag.
        keyFob.setRegistered(((response[startIndex + 34] & 0xFF) & 0x02) != 0);
        user.setKeyFob(keyFob);
        // userInitTimestamp (offset 30-33, 4 bytes, little endian)
        long userInitTimestamp = (response[startIndex + 30] & 0xFFL)
                | ((response[startIndex + 31] & 0xFFL) << 8)
                | ((response[startIndex + 32] & 0xFFL) << 16)
                | ((response[startIndex + 33] & 0xFFL) << 24);
        user.setUserInitTimestamp(userInitTimestamp);
        // flags de status geral (offset 34)
        int general = response[startIndex + 34] & 0xFF;
        user.setUserExistent((general & 0x01) != 0);
        user.setKeyFobRegistered((general & 0x02) != 0);
        // nome do usuário (offset 36-50)
        StringBuilder name = new StringBuilder(15);
        for (int j = 0; j < 15; j++) {
            int b = response[startIndex + 36 + j] & 0xFF;
            if (b == 0) break;
            // Bytes map directly to chars 0-255. The name ends at the first zero byte or after 15
            // bytes.
            name.append((char)b);
        }
        user.setNomeUsuario(name.toString());
        return user;
    }

    /**
     * Realiza a leitura de todas as configurações de PGM da central.
     *
     * @return Map com a tag {@link Tag.TagsLeitura#CONFIG_PGM} e String JSON da lista de PGMs.
     * @throws Exception em caso de erro de comunicação, leitura ou interpretação dos dados.
     */
    @Override
    public Map<Tag.TagsLeitura, String> lerMenuPgm() throws Exception {
        return lerMenuPgm(null);
    }

    /**
     * realiza a leitura de todas as configurações de PGM da central.
     * <p>
     * Se o cache estiver invalidado, ele é invalidado novamente antes da leitura de cada página. O tratamento de
     * cancelamento interrompe a operação antes do parsing dos itens seguintes.
     *
     * @param canceledService Serviço para verificação de cancelamento da leitura.
     * @return Map com a tag {@link Tag.TagsLeitura#CONFIG_PGM} e String JSON da lista de PGMs.
     * @throws Exception em caso de erro de comunicação, leitura ou interpretação dos dados.
     */
    public Map<Tag.TagsLeitura, String> lerMenuPgm(CanceledActionService canceledService) throws Exception {
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();
        List<PGM> pgmsList = new ArrayList<>();
        boolean cacheInvalidated = ((Amt9000ConnectionProtocol) protocoloConexao).isCacheInvalidated();
        final int PAGE_PREFIX = CachePageHelper.CacheLayout.CMD_PGM.getHeaderSize();
        final int PGM_SIZE = CachePageHelper.CacheLayout.CMD_PGM.getEntitySize();
        final int PGMS_PER_PAGE = CachePageHelper.CacheLayout.CMD_PGM.getEntitiesPerPage();
        final int TOTAL_PAGES = CachePageHelper.CacheLayout.CMD_PGM.getTotalPages();
        final int TOTAL_PGMS = CachePageHelper.CacheLayout.CMD_PGM.getTotalEntities();

        for (int page = 1; page <= TOTAL_PAGES && (canceledService == null || !canceledService.isCanceled()); page++) {
            // A PGM page request is just the page number in one byte.
            byte[] data = new byte[]{(byte)(page & 0xFF)};
            if (cacheInvalidated) {
                ((Amt9000ConnectionProtocol) protocoloConexao).invalidateCache();
            }
            int[] response = protocoloConexao.enviarComandoLeitura8000(data, 0x321B);
            // Keep-alive is stopped after each page request and restarted only once, after the
            // loop ends.
            protocoloConexao.finalizarKeepAlive();
            // Cancellation is checked per item as well as per page.
            for (int i = 0; i < PGMS_PER_PAGE && (canceledService == null || !canceledService.isCanceled()); i++) {
                // PGM ids run across pages: with k PGMs per page, slot 0 of page 2 is id k + 1.
                int pgmId = (page - 1) * PGMS_PER_PAGE + i + 1;
                // Ends the last page early once TOTAL_PGMS is reached.
                if (pgmId > TOTAL_PGMS) break;

                int offset = PAGE_PREFIX + i * PGM_SIZE;
                // A slot cut short by the response is skipped silently, which leaves a gap in the
                // returned ids.
                if (offset + PGM_SIZE > response.length)
                    continue;

                PGM pgm = parsePgm(response, offset, pgmId);
                pgmsList.add(pgm);
            }
        }
        resultado.put(Tag.TagsLeitura.CONFIG_PGM, new GsonConverter<List<PGM>>().toJson(pgmsList));
        protocoloConexao.iniciarKeepAlive();
        return resultado;
    }

    /**
     * Converte os dados brutos da resposta em um objeto {@link PGM}.
     */
    private PGM parsePgm(int[] buffer, int offset, int id) {
        PGM pgm = new PGM();
        pgm.setIdPGM(id);

        int evento = buffer[offset];
        pgm.setEvento(evento);

        int modo = buffer[offset + 1];
        pgm.setModoOperacao(modo);

        int part = buffer[offset + 2];
        pgm.setParticao1((part & 0x01) != 0);
        pgm.setParticao2((part & 0x02) != 0);
        pgm.setParticao3((part & 0x04) != 0);
        pgm.setParticao4((part & 0x08) != 0);
        pgm.setParticao5((part & 0x10) != 0);
        pgm.setParticao6((part & 0x20) != 0);
        pgm.setParticao7((part & 0x40) != 0);
        pgm.setParticao8((part & 0x80) != 0);

        // Mode 0 forces time 0 whatever the bytes hold. Otherwise bytes 0x2C, 0x01 give 300.
        int tempo = (modo == 0) ? 0 : (buffer[offset + 3] | (buffer[offset + 4] << 8));
        pgm.setTempoProgramado(tempo);

        PgmAutoAtvDtv schedule = parseCalendar(buffer, offset + 5, id);
        pgm.setSchedule(schedule);

        byte[] nomeBytes = new byte[15];
        for (int i = 0; i < 15; i++) {
            nomeBytes[i] = (byte)buffer[offset + 110 + i];
        }
        // The name is decoded with the platform default charset. trim() also strips trailing zero
        // padding, since NUL is below U+0020.
        String nome = new String(nomeBytes).trim();
        pgm.setNomePgm(nome);

        return pgm;
    }

    /**
     * Converte o agendamento do PGM a partir do buffer do protocolo.
     */
    private PgmAutoAtvDtv parseCalendar(int[] buffer, int offset, int idPgm) {
        // Consumes exactly 7 * 5 + 10 * 7 = 105 values, which is why the PGM name starts at record
        // offset 110.
        PgmAutoAtvDtv schedule = new PgmAutoAtvDtv();
        schedule.setIdPgm(idPgm);
        int idx = offset;

        // Seven weekday entries of 5 bytes each: on hour, on minute, off hour, off minute, flags.
        // Days are numbered 1-7.
        for (int i = 1; i <= 7; i++) {
            int hOn = buffer[idx++];
            int mOn = buffer[idx++];
            int hOff = buffer[idx++];
            int mOff = buffer[idx++];
            int perm = buffer[idx++];

            // Values are not range-checked. For example, 8 and 5 give "08:05".
            schedule.setWeekdayHourToTurnOn(i, String.format("%02d:%02d", hOn, mOn));
            schedule.setWeekdayHourToTurnOff(i, String.format("%02d:%02d", hOff, mOff));
            // Flag bit 0x01 enables the on time and bit 0x02 enables the off time.
            schedule.setWeekdayToTurnOn(i, (perm & 0x01) != 0);
            schedule.setWeekdayToTurnOff(i, (perm & 0x02) != 0);
        }

        // Ten holiday entries of 7 bytes each: day, month, then the same 5 bytes as a weekday
        // entry.
        for (int i = 1; i <= 10; i++) {
            int day = buffer[idx++];
            int month = buffer[idx++];
            int hOn = buffer[idx++];
            int mOn = buffer[idx++];
            int hOff = buffer[idx++];
            int mOff = buffer[idx++];
            int perm = buffer[idx++];

            schedule.setHolidayHourToTurnOn(i, String.format("%02d:%02d", hOn, mOn));
            schedule.setHolidayHourToTurnOff(i, String.format("%02d:%02d", hOff, mOff));
            schedule.setHolidayToTurnOn(i, (perm & 0x01) != 0);
            schedule.setHolidayToTurnOff(i, (perm & 0x02) != 0);
            // Day then month. For example, 25 and 12 give "25/12".
            schedule.setHolidayDate(i, String.format("%02d/%02d", day, month));
        }
        return schedule;
    }

    /**
     * Salva as configurações de PGM, sem serviço de cancelamento.
     *
     * @param data Map com as configurações de PGM a serem salvas.
     * @return {@code true} se todos os dados foram enviados com sucesso, caso contrário {@code false}.
     * @throws Exception em caso de erro ao salvar os dados.
     */
    @Override
    public boolean savePgmTab(Map<Tag.TagsEscrita, Object> data) throws Exception {
        // Passes no cancellation service.
        return savePgmTab(data, null);
    }
}
