package br.com.pelretra.amtremoto.view.uteis.componentes.cards;

import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;

/**
 * Classe responsável por fazer o controle de salvar os estados de condiçao da
 * view(composiçao do card de template) que está sendo visualizada pelo usuário
 * durante a navegaçao entre pag do mesmo card *
 */
public class BaseTemplateCard extends BorderPane
{

	private final boolean isTemplateModeActivated;

	private final int cardTemplateKey;

	private final Map<Integer, Map<String, Object>> cardTemplateTagsMap;

	public BaseTemplateCard(final Map<Integer, Map<String, Object>> cardTemplateTagsMap, final int cardTemplateKey, final boolean isTemplateModeActivated)
	{
		this.isTemplateModeActivated = isTemplateModeActivated;
		this.cardTemplateKey = cardTemplateKey;
		// This guarantees an entry for this card, so later get(cardTemplateKey) calls return a
		// map. The caller's map is mutated and shared across cards.
		if (!cardTemplateTagsMap.containsKey(cardTemplateKey))
		{
			cardTemplateTagsMap.put(cardTemplateKey, new HashMap<>());
		}
		this.cardTemplateTagsMap = cardTemplateTagsMap;
	}

	/**
	 * Metodo responsavel por criar um container de template para os componentes *
	 * 
	 * @param value       representa o valor que sera salvo
	 * @param templateKey representa a chave para salvar e realizar o get do valor
	 * @param nodes       representa os componentes que serao habilitados
	 * @return HBox representando o container do template *
	 */
	protected HBox buildTemplateCheckboxComponent(final Object value, final String templateKey, final Node... nodes)
	{
		final Label cbEnableOrDisableNode = getEnableOrDisableNodes(value, templateKey, nodes);
		HBox hbComponents = new HBox(10, cbEnableOrDisableNode, ComponentesFactory.createVerticalSeparator());
		hbComponents.getChildren().addAll(nodes);
		hbComponents.setAlignment(Pos.CENTER_LEFT);
		return hbComponents;
	}

	/**
	 * Metodo responsavel por criar os componentes de habilitado/desabilitado **
	 * 
	 * @param value representa o valor que sera salvo
	 * @param key   representa a chave para salvar e realizar o get do valor
	 * @param nodes representa os componentes que serao habilitados
	 * @return Label contendo o checkbox de habilitado/desabilitado *
	 */
	private Label getEnableOrDisableNodes(final Object value, final String key, final Node... nodes)
	{
		final List<Node> nodesList = Arrays.asList(nodes);
		final Label cbEnableOrDisable = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);
		((CheckBox) cbEnableOrDisable.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
			nodesList.forEach(node -> {
				node.setDisable(!newValue);
			});
			if (newValue)
			{
				saveTagsTemplates(value, key);
			}
			else
			{
				cardTemplateTagsMap.get(cardTemplateKey).remove(key);
			}
		});
		((CheckBox) cbEnableOrDisable.getGraphic()).setSelected(cardTemplateTagsMap.get(cardTemplateKey).containsKey(key));
		// Outside template mode an unselected checkbox leaves the nodes' disable state untouched.
		if (isTemplateModeActivated)
		{
			nodesList.forEach(node -> {
				node.setDisable(!cardTemplateTagsMap.get(cardTemplateKey).containsKey(key));
			});
		}
		return cbEnableOrDisable;
	}

	/**
	 * Metodo responsavel por salvar ou atualizar os estados em caso de mudança para
	 * eventual, outra visualizaçao ou outro card das tags *
	 * 
	 * @param newValue representa o novo valor selecionado já obtido *
	 * @param key      representa a chave do valor selecionado
	 */
	private void saveTagsTemplates(final Object newValue, final String key)
	{
		if (!cardTemplateTagsMap.containsKey(cardTemplateKey))
		{
			return;
		}
		final Map<String, Object> cardTemplateData = cardTemplateTagsMap.get(cardTemplateKey);
		if (cardTemplateData.containsKey(key))
		{
			cardTemplateTagsMap.remove(key);
		}
		// The key is put under this card's map whether or not it was present.
		cardTemplateData.put(key, newValue);
	}

	/**
	 * Metodo responsavel por atualizar os estados ja salvos ** em caso de mudança
	 * para eventual, outra visualizaçao ou outro card das tags *
	 * 
	 * @param newValue representa o novo valor selecionado já obtido *
	 * @param key      representa a chave do valor selecionado
	 */
	protected void updateTagsTemplate(final Object newValue, final String key)
	{
		if (!cardTemplateTagsMap.containsKey(cardTemplateKey))
		{
			return;
		}
		final Map<String, Object> cardTemplateData = cardTemplateTagsMap.get(cardTemplateKey);
		// Only keys already stored (checkbox selected) are updated. Values for unselected keys are
		// not recorded.
		if (cardTemplateData.containsKey(key))
		{
			cardTemplateData.put(key, newValue);
		}
	}

	public boolean isTemplateModeActivated()
	{
		return isTemplateModeActivated;
	}

}
